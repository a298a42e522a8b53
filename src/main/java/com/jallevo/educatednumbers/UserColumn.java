/*
 * Plain holder for one column of a user's numbers for one draw, filled through the static create
 * factory. Fields are package-private; the text fields hold values as given, and shared and
 * editable are flags.
 */
package com.jallevo.educatednumbers;

/** A column of the user's numbers, named by its title, for one draw. */
public class UserColumn {
    String title, drawIdTitle, drawId, numbers, bonus;
    boolean shared, editable;

    /**
     * The arguments follow their own order, with bonus last, not the field order; every field is
     * set from its argument.
     */
    public static UserColumn create(String title, String drawIdTitle, String drawId, String numbers,
                                    boolean shared, boolean editable, String bonus) {
        UserColumn column = new UserColumn();
        column.title = title;
        column.drawIdTitle = drawIdTitle;
        column.drawId = drawId;
        column.numbers = numbers;
        column.shared = shared;
        column.editable = editable;
        column.bonus = bonus;
        return column;
    }
}
