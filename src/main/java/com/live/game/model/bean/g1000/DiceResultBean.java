package com.live.game.model.bean.g1000;

import java.io.Serializable;
import java.util.List;

/**
 * Three dice and the bet areas they make win.
 */
public class DiceResultBean implements Serializable {
    public int diceOne;
    public int diceTwo;
    public int diceThree;
    public List<Integer> bonusArea;

    @Override
    public String toString() {
        return "DiceResultBean{" + diceOne + "," + diceTwo + "," + diceThree + ", bonusArea=" + bonusArea + '}';
    }
}
