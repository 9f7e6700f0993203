/*
 * Empty public class; it declares no fields or methods.
 */
package com.live.game.dto;

public class GameBeanStub {

}
