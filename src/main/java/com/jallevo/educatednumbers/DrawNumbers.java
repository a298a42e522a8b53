package com.jallevo.educatednumbers;

/** How many numbers and bonus numbers a draw holds. */
public class DrawNumbers {
    public final int numbers;
    public final int bonus;

    public DrawNumbers(int numbers, int bonus) {
        this.numbers = numbers;
        this.bonus = bonus;
    }
}
