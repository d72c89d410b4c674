/*
 * Keeps orders in a local SQLite table keyed by order number, through one process-wide helper. add
 * inserts a row built from a PayInfo, and isOrderExist looks a row up by order number. The table
 * is created on first open, and version 1 has no upgrade steps.
 */
package com.zk.chameleon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zk.chameleon.channel.common.bean.PayInfo;

/**
 * The orders created at the ZK backend, kept on the device, one row per backend order number.
 */
public class OrderDao extends SQLiteOpenHelper {
    private static OrderDao instance;

    private OrderDao(Context context) {
        super(context, "zk_order.db", null, 1);
    }

    public static synchronized OrderDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity alive.
            instance = new OrderDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE orders (order_no TEXT PRIMARY KEY, out_trade_no TEXT, product_id TEXT, total_charge INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isOrderExist(String orderNo) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM orders WHERE order_no = ?", new String[]{orderNo})) {
            return cursor.moveToFirst();
        }
    }

    public void add(PayInfo payInfo) {
        ContentValues values = new ContentValues();
        values.put("order_no", payInfo.getOrder_no());
        values.put("out_trade_no", payInfo.getOut_trade_no());
        values.put("product_id", payInfo.getProduct_id());
        values.put("total_charge", payInfo.getTotal_charge());
        // insert returns -1 instead of throwing when the order number already exists, so a
        // duplicate add leaves the first row in place.
        getWritableDatabase().insert("orders", null, values);
    }
}
