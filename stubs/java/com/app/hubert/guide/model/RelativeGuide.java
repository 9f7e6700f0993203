// Stand-in for NewbieGuide (not served): a layout placed beside a highlight (no caller passes one).
package com.app.hubert.guide.model;

public class RelativeGuide {
}
