/*
 * Builds SubtitleTextInfo entries from parsed rows, skipping row 0, and finds them by index or
 * text ID; allClear() clears every entry and nulls the list, so later calls throw
 * NullPointerException.
 */
package com.velnotra.script;

import java.util.ArrayList;

/**
 * 字幕情報を配列で保持
 */
public class SubtitleTextList {
	
	private ArrayList<SubtitleTextInfo> _data = null;

	public SubtitleTextList(ArrayList<String[]> datalist)
	{
		_data = new ArrayList<SubtitleTextInfo>();

		// Each row after the first needs its ID cell; missing subtitle cells become "".
		for(int i= 1;i < datalist.size();i++)
		{
			SubtitleTextInfo info = new SubtitleTextInfo(datalist.get(i));
			_data.add(info);
		}
	}
	
	public int getListMax()
	{
		return _data.size();
	}
	
	public SubtitleTextInfo getSubtitleTextInfoIndex(int index)
	{
		return _data.get(index);
	}
	
	/**
	 * The first match wins; the result is null when no ID matches.
	 */
	public SubtitleTextInfo getSubtitleTextInfo(String textID)
	{	
		SubtitleTextInfo info = null;
		
		for(int i = 0;i < _data.size();i++)
		{
			info = _data.get(i);
			if(info.id().equals(textID))
			{
				return info;
			}
		}

		return null;
	}
	
	public void allClear()
	{
		for(int j=0;j < _data.size();j++)
		{
			_data.get(j).clear();
		}
		
		_data.clear();
		_data = null;
	}

};
