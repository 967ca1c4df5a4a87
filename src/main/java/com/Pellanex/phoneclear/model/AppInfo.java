/*
 * Holds one installed app's name, package, icon, system flag and two selection flags, and is saved
 * with Java serialization through its own writeObject and readObject. Drawable is not
 * serializable, so the icon field is transient and is written separately as a PNG byte array after
 * the default fields; readObject must read them in that same order. An app without an icon is
 * written as an empty array and comes back with a null drawable.
 */
package com.Pellanex.phoneclear.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 已安装应用的信息。可序列化以便存入ACache，图标以PNG字节保存
 */
public class AppInfo implements Serializable {

    private String appName;
    private String packageName;
    private transient Drawable drawable;
    private boolean systemApp;
    private boolean gameSelect;
    private boolean isSelect;

    public AppInfo(String appName, String packageName, Drawable drawable, boolean systemApp) {
        this.appName = appName;
        this.packageName = packageName;
        this.drawable = drawable;
        this.systemApp = systemApp;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean getSystemApp() {
        return systemApp;
    }

    public boolean getGameSelect() {
        return gameSelect;
    }

    public void setselectGame(boolean gameSelect) {
        this.gameSelect = gameSelect;
    }

    public boolean getisSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (drawable != null) {
            // The drawable is drawn into a bitmap at its intrinsic size; Math.max(1, ...) covers
            // drawables that report -1 or 0 for their size, because createBitmap rejects sizes
            // below 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw paints only inside the drawable's bounds, so they are stretched over the whole
            // bitmap first.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // An array is always written, empty when there is no icon, so readObject can read one
        // object without a check.
        out.writeObject(png.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] png = (byte[]) in.readObject();
        if (png.length > 0) {
            // An empty array leaves drawable null, matching an app saved without an icon.
            drawable = new BitmapDrawable(null, BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }
}
