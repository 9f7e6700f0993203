package com.live.game.games.fish.bet;

import java.util.List;

/**
 * An eel explosion bet waiting for its reply: the stake, where the eel died and the uuids of the
 * fish it hit.
 */
public class EelExplosionContext {
    public int bet;
    public float x;
    public float y;
    public List<Long> neighbors;
}
