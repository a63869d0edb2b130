/*
 * Turns JSON text into a list of ContentValues, with one entry for each object inside each
 * top-level array. The text comes either straight from the caller or from a resource: the resource
 * is opened through FileManager, read into bytes by UtFile, decoded as UTF-8 and then parsed. A
 * read failure gives an empty list, and a parse failure keeps the entries added before it.
 */
package com.velnotra.common;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import jp.live2d.util.UtFile;
import jp.live2d.utils.android.FileManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceJson {

	public ArrayList<ContentValues> data = null;

	public ResourceJson(Context mContext, String file, String fileName) {
		data = getItemList(mContext, fileName);
	}

	public ResourceJson(String string) {
		data = getItemList(string);
	}

	public ArrayList<ContentValues> getItemList(Context mContext, String fileName) {
		byte[] buf = null;
		new FileManager();
		try {
			InputStream is = FileManager.open_resource(fileName);
			buf = UtFile.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// buf is still null when the read threw, so an empty list is returned instead of parsing.
		if (buf == null) {
			return new ArrayList<ContentValues>();
		}
		String str = convertToString(buf, 0, buf.length, "UTF-8");
		return getItemList(str);
	}

	// Parse each top-level array's objects into ContentValues
	private ArrayList<ContentValues> getItemList(String string) {
		ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
		try {
			// The root must be an object whose values are all arrays of objects, or a
			// JSONException ends the loop. For example, {"a":[{"x":1},{"y":"z"}],"b":[{}]} yields
			// three entries: {x="1"}, {y="z"} and an empty one.
			JSONObject root = new JSONObject(string);
			Iterator keys = root.keys();
			while (keys.hasNext()) {
				JSONArray array = root.getJSONArray(keys.next().toString());
				JSONObject[] objects = new JSONObject[array.length()];
				for (int i = 0; i < objects.length; i++) {
					objects[i] = array.getJSONObject(i);
					ContentValues cv = new ContentValues();
					Iterator keys2 = objects[i].keys();
					while (keys2.hasNext()) {
						String key = keys2.next().toString();
						// Each field is read with getString, so numbers and booleans are stored as
						// text.
						cv.put(key, objects[i].getString(key));
					}
					itemList.add(cv);
				}
			}
		} catch (JSONException json) {
			Log.e(this.getClass().getName(), json.toString());
		}
		return itemList;
	}

	// エンコード処理
	private String convertToString(byte[] buff, int j, int len, String code) {
		String str = null;
		try {
			// If the decoding throws, the exception is swallowed and null is returned.
			str = new String(buff, j, len, code);
		} catch (Exception e) {
		}
		return str;
	}

}
