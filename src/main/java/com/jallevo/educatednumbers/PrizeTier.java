package com.jallevo.educatednumbers;

/** One prize tier: its label and how many numbers and bonus numbers it takes. */
public class PrizeTier {
    public String label;
    public int matchCount;
    public int bonusMatch;
}
