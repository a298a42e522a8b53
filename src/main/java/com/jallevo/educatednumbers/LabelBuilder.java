package com.jallevo.educatednumbers;

/** Labels for the places of a draw: "Number 1" and on, then the bonus number. */
public class LabelBuilder {
    public static String[] build(DrawNumbers drawNumbers, GameInfo game, boolean withBonus) {
        int bonus = withBonus && game.hasBonus ? drawNumbers.bonus : 0;
        String[] labels = new String[drawNumbers.numbers + bonus];
        for (int i = 0; i < labels.length; i++)
            labels[i] = i < drawNumbers.numbers ? "#" + (i + 1) : "+";
        return labels;
    }
}
