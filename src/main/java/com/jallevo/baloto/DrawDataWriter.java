/*
 * Writes one draw into SQLite tables, either from a JSON object or from a '#'- and '*'-delimited
 * text record. The JSON path (saveDraw, then saveDrawJson) stores only the drawn numbers and
 * bonus. It computes each number's order, average delay and percent from rows with an earlier
 * draw_date, inside one transaction per call. The text path (saveDrawString, then newDrawRecord
 * and fillDrawRecord) already carries every statistic and copies it as given. Both paths delete
 * rows with the same draw_id and draw_date before inserting, so saving a draw again replaces it,
 * and both bind values through numericValue.
 */
package com.jallevo.baloto;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawDataWriter {
    /**
     * Database handle supplied by the caller; nothing in this class opens or closes it, and every
     * method writes through it.
     */
    private SQLiteDatabase db;

    DrawDataWriter(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Parsed form of one draw, returned to callers; drawId and drawDate key every row written, and
     * numbers and joker stay as text until they are bound for insert.
     */
    public static class DrawRecord {
        String drawId, drawDate, joker;
        String[] numbers;
        /**
         * Filled only by the text path; saveDrawJson leaves it null.
         */
        NumberStats stats;
    }

    /**
     * Per-number statistics held as parallel arrays: index i of each array belongs to numbers[i],
     * and fillDrawRecord sizes all six to numbers.length.
     */
    private static class NumberStats {
        String jokerDelay, jokerTotalAppear;
        String[] delayNumber, totalAppearNumber, delayOrder, delayAvg, totalAppearOrder, totalPercent;
    }

    /**
     * Turns text into the object bound into SQL: trimmed whole numbers become Long, other parsable
     * text becomes Double, anything else stays the original string, and null or the text "null" in
     * any case becomes SQL NULL. For example "12" gives 12L, "3.5" fails as Long and gives 3.5,
     * and "abc" stays "abc".
     */
    private static Object numericValue(String value) {
        if (value == null || value.trim().equalsIgnoreCase("null"))
            return null;
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e2) {
                return value;
            }
        }
    }

    /**
     * Starts a record from a '#'-split row: field 0 is the draw id and field 1 the date.
     * fillDrawRecord reads the remaining fields later and needs the empty stats object created
     * here.
     */
    private DrawRecord newDrawRecord(String[] fields) {
        DrawRecord r = new DrawRecord();
        r.drawId = fields[0];
        r.drawDate = fields[1];
        r.stats = new NumberStats();
        return r;
    }

    /**
     * bonusIndex is the index of the bonus field. Every field after it is one drawn number with seven
     * comma-separated values: number, delay, delay order, delay average, total appearances,
     * appearance order, percent. For example, with bonusIndex=2 and 9 fields there are 6 numbers. An empty
     * bonus field leaves joker null.
     */
    private DrawRecord fillDrawRecord(String[] fields, DrawRecord r, int bonusIndex) {
        int i;

        //split bonus numbers
        if(fields[bonusIndex].length() > 0) {
            // The bonus field holds three comma-separated values (number, delay, total
            // appearances); all three must be present or the indexing below throws.
            String[] jokers = fields[bonusIndex].split(",");
            r.joker = jokers[0]; //draw_number_joker

            r.stats.jokerDelay = jokers[1]; //delay_number_joker
            r.stats.jokerTotalAppear = jokers[2]; //total_appear_number_joker
        }

        //split numbers
        //instantiate arrays
        r.numbers = new String[(fields.length - bonusIndex - 1)];

        r.stats.delayNumber = new String[r.numbers.length];
        r.stats.totalAppearNumber = new String[r.numbers.length];
        r.stats.delayOrder = new String[r.numbers.length];
        r.stats.delayAvg = new String[r.numbers.length];
        r.stats.totalAppearOrder = new String[r.numbers.length];
        r.stats.totalPercent = new String[r.numbers.length];
        for(i=0; i< (fields.length-bonusIndex-1); i++) {
            // Reads from just past the bonus field, so with bonusIndex=2 the first number comes
            // from fields[3].
            String[] numbers = fields[i+bonusIndex+1].split(",");
            r.numbers[i] = numbers[0]; //draw_number

            r.stats.delayNumber[i] = numbers[1]; //delay_number
            r.stats.delayOrder[i] = numbers[2]; //delay_order
            r.stats.delayAvg[i] = numbers[3]; //delay_avg
            r.stats.totalAppearNumber[i] = numbers[4]; //total_appear_number
            r.stats.totalAppearOrder[i] = numbers[5]; //total_appear_order
            r.stats.totalPercent[i] = numbers[6]; //total_percent
        }

        return r;
    }

    /**
     * Saves one draw into the tables named by drawsNumbers and drawsJokers, which are concatenated
     * into the SQL, reading the JSON keys named by jsonNumbers and jsonJokers. Statistics are not
     * taken from the JSON; they are computed from rows of earlier draw dates already in
     * drawsNumbers, so they reflect only the earlier draws stored when this runs.
     */
    private DrawRecord saveDrawJson(JSONObject jsonObject, String drawsNumbers, String jsonNumbers,
                                    String drawsJokers, String jsonJokers) {
        DrawRecord r = new DrawRecord();
        int i;

        r.drawId = jsonObject.optString("drawID");
        r.drawDate = jsonObject.optString("drawDate");

        //drawNumbers must be an array
        JSONArray numbersArr = jsonObject.optJSONArray(jsonNumbers);
        r.numbers = new String[numbersArr.length()];
        for(i=0; i<r.numbers.length; i++)
            r.numbers[i] = numbersArr.optString(i);

        // optString yields an empty string when the key is absent, which the length check below
        // treats as no bonus, so no bonus row is written.
        r.joker = jsonObject.optString(jsonJokers);

        // The deletes and inserts share one transaction and are committed together at
        // endTransaction.
        db.beginTransaction();
        //first delete any previous
        db.execSQL("delete from " + drawsNumbers + " where draw_id=? and draw_date=?;",
                new Object[]{r.drawId, r.drawDate});
        db.execSQL("delete from " + drawsJokers + " where draw_id=? and draw_date=?;",
                new Object[]{r.drawId, r.drawDate});
        //save the draw data to the database
        //first save the joker numbers
        if (r.joker != null && r.joker.length() > 0)
            db.execSQL("INSERT INTO " + drawsJokers + " (draw_id, draw_date, draw_number_joker, " +
                    "is_extra_number, user_input) VALUES (?, ?, ?, " +
                    "0, 0);", new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.joker)});

        //then save the numbers
        String delay_order = "";
        String total_appear_order = "";
        String delay_avg = "";
        String total_percent = "";
        // Rows already inserted for earlier numbers of this draw share its draw_date, so the
        // draw_date<? filter keeps them out of the statistics of later numbers.
        for (i = 0; i < r.numbers.length; i++) {
            // A number absent from the earlier draws gets no order, not the previous number's.
            delay_order = "";
            total_appear_order = "";
            //order by delay desc first
            Cursor c = db.rawQuery("select draw_number drawnumber from " + drawsNumbers + " a where " +
                    "draw_date<? group by draw_number order by delay_number;", new String[]{r.drawDate});
            while (c.moveToNext())
                if (c.getString(0).equals(r.numbers[i]))
                    delay_order = String.valueOf(c.getPosition());
            c.close();

            //get delay_average
            c = db.rawQuery("select avg(delay_number) from " + drawsNumbers + " where " +
                    "draw_number = CAST(? AS NUMERIC) and draw_date<?;", new String[]{r.numbers[i], r.drawDate});
            c.moveToFirst();
            delay_avg = c.getString(0);
            c.close();

            //order by appear desc first
            c = db.rawQuery("select draw_number from " + drawsNumbers + " where " +
                    "draw_date<? group by draw_number order by count(*);", new String[]{r.drawDate});
            while(c.moveToNext())
                if(c.getString(0).equals(r.numbers[i]))
                    total_appear_order = String.valueOf(c.getPosition());
            c.close();

            //get total_percent
            c = db.rawQuery("select round(CAST(count(*)*100 AS REAL)/CAST((select count(*) from " +
                    drawsNumbers + " where draw_date<?) AS REAL),7) from " + drawsNumbers + " where " +
                    "draw_number=CAST(? AS NUMERIC) and draw_date<? group by draw_number;",
                    new String[]{r.drawDate, r.numbers[i], r.drawDate});
            if(c.moveToFirst())
                total_percent = c.getString(0);
            else
                total_percent = "0";
            c.close();

            // delay_number and total_appear_number are not written on this path.
            db.execSQL("INSERT INTO " + drawsNumbers + " (draw_id, draw_date, draw_number, " +
                    "delay_order, delay_avg, total_appear_order, total_percent, user_input) VALUES " +
                    "(?, ?, ?, ?, ?, ?, ?, 0);",
                    new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.numbers[i]),
                            numericValue(delay_order), numericValue(delay_avg),
                            numericValue(total_appear_order), numericValue(total_percent)});
        }

        // setTransactionSuccessful must come before endTransaction, or the deletes and inserts are
        // rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();

        return r;
    }

    /** saves the main draw and, if present, the additional draw; returns the main draw record */
    DrawRecord saveDraw(JSONObject jsonObject) {
        // The main draw goes to drawsnumbers and drawsjokers. The additional draw is saved in its
        // own transaction, into the Additional_A tables, only when the drawNumbersRevancha array
        // has at least one element; its id and date come from the same JSON object.
        DrawRecord r = saveDrawJson(jsonObject, "drawsnumbers", "drawNumbers", "drawsjokers",
                "drawBonus");

        //now check if drawsNumbersAdditional_A contain data too
        if (jsonObject.optJSONArray("drawNumbersRevancha").length() > 0)
            saveDrawJson(jsonObject, "drawsNumbersAdditional_A", "drawNumbersRevancha",
                    "drawsjokersAdditional_A", "drawBonusRevancha");

        return r;
    }

    /**
     * Parses main*additional, where each part is '#'-separated fields, and writes them without a
     * transaction. The main part is id#date#bonus#numbers with the bonus at index 2. The optional
     * additional part starts with its bonus at index 0 and takes its id and date from the main
     * part. Returns the additional record when one was saved, otherwise the main one.
     */
    DrawRecord saveDrawString(String data) {
        // '*' is a regex metacharacter, so it is escaped; a record without '*' yields a single
        // part and no additional draw.
        String[] result = data.split("\\*");
        DrawRecord r;

        String[] resultset = result[0].split("#");
        r = newDrawRecord(resultset);
        //then save each row... save the jokers first
        r = fillDrawRecord(resultset, r, 2);

        //first delete any previous
        db.execSQL("delete from drawsnumbers where draw_id=? and draw_date=?;",
                new Object[]{r.drawId, r.drawDate});
        db.execSQL("delete from drawsjokers where draw_id=? and draw_date=?;",
                new Object[]{r.drawId, r.drawDate});
        //save the draw data to the database
        if (r.joker != null && r.joker.length() > 0)
            db.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_number_joker, " +
                    "delay_number_joker, total_appear_number_joker, is_extra_number, user_input) " +
                    "VALUES (?, ?, ?, ?, ?, " +
                    "0, 0);", new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.joker),
                    numericValue(r.stats.jokerDelay), numericValue(r.stats.jokerTotalAppear)});

        // Unlike the JSON path, every statistic is copied from the text record, including
        // delay_number and total_appear_number.
        for(int i=0; i<r.numbers.length; i++) {
            db.execSQL("INSERT INTO drawsnumbers (draw_id, draw_date, draw_number, delay_number, " +
                    "delay_order, delay_avg, total_appear_number, total_appear_order, total_percent, " +
                    "user_input) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0);",
                    new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.numbers[i]),
                            numericValue(r.stats.delayNumber[i]), numericValue(r.stats.delayOrder[i]),
                            numericValue(r.stats.delayAvg[i]), numericValue(r.stats.totalAppearNumber[i]),
                            numericValue(r.stats.totalAppearOrder[i]), numericValue(r.stats.totalPercent[i])});
        }

        //are there any combosA?
        if(result.length > 1 && result[1].length() > 1) {
            //save the combosA draw data, it shares the draw id and date of the main draw
            r = newDrawRecord(resultset);
            // resultset still held the main part when newDrawRecord ran on the line above, which
            // is how the additional draw gets the main draw's id and date. Reassigning it first
            // would read them from the additional part's fields. A second part counts only when it
            // is longer than one character.
            resultset = result[1].split("#");
            // bonusIndex 0 because the additional part has no id or date fields; its first field
            // is the bonus.
            r = fillDrawRecord(resultset, r, 0); //save each row

            //first delete any previous
            db.execSQL("delete from drawsNumbersAdditional_A where draw_id=? and draw_date=?;",
                    new Object[]{r.drawId, r.drawDate});
            db.execSQL("delete from drawsjokersAdditional_A where draw_id=? and draw_date=?;",
                    new Object[]{r.drawId, r.drawDate});
            //save the draw data to the database
            if (r.joker != null && r.joker.length() > 0)
                db.execSQL("INSERT INTO drawsjokersAdditional_A (draw_id, draw_date, draw_number_joker, " +
                        "delay_number_joker, total_appear_number_joker, is_extra_number, user_input) " +
                        "VALUES (?, ?, ?, ?, ?, " +
                        "0, 0);", new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.joker),
                        numericValue(r.stats.jokerDelay), numericValue(r.stats.jokerTotalAppear)});

            for(int i=0; i<r.numbers.length; i++) {
                db.execSQL("INSERT INTO drawsNumbersAdditional_A (draw_id, draw_date, draw_number, " +
                        "delay_number, delay_order, delay_avg, total_appear_number, total_appear_order, " +
                        "total_percent, user_input) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0);",
                        new Object[]{numericValue(r.drawId), r.drawDate, numericValue(r.numbers[i]),
                                numericValue(r.stats.delayNumber[i]), numericValue(r.stats.delayOrder[i]),
                                numericValue(r.stats.delayAvg[i]), numericValue(r.stats.totalAppearNumber[i]),
                                numericValue(r.stats.totalAppearOrder[i]), numericValue(r.stats.totalPercent[i])});
            }
        }

        // When a second part was saved, r is the additional record at this point.
        return r;
    }
}
