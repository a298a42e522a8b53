package com.jallevo.educatednumbers;

import android.content.Context;

import java.util.List;

/** Reads the app's draw data file, one draw a line. */
public class CsvHelper {
    public static List<String> readDraws(Context context) {
        return AppUtils.readAsset(context, "draws.txt");
    }

    public static int getCount(Context context) {
        return readDraws(context).size();
    }
}
