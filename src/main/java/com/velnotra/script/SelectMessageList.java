/*
 * Builds SELECT message entries from parsed rows and finds them by position or text ID; once
 * allClear() empties and drops the data, the object can no longer be used.
 */
package com.velnotra.script;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT MESSAGE情報を保持
 */
public class SelectMessageList {
	
	private ArrayList<SelectMessageInfo> _data = null;

	public SelectMessageList(ArrayList<String[]> datalist)
	{
		_data = new ArrayList<SelectMessageInfo>();

		// Row 0 is skipped; each later row needs three cells (id, Japanese, English), or
		// ArrayIndexOutOfBoundsException is thrown.
		for(int i= 1;i < datalist.size();i++)
		{
			SelectMessageInfo info = new SelectMessageInfo(datalist.get(i)[0],datalist.get(i)[1],datalist.get(i)[2]);
			_data.add(info);
		}
	}
	
	public int getListMax()
	{
		return _data.size();
	}
	
	public SelectMessageInfo getSelectMessageInfoIndex(int index)
	{
		return _data.get(index);
	}
	
	/**
	 * Linear scan that returns the first entry whose ID equals textID, or null when none does.
	 */
	public SelectMessageInfo getSelectMessage(String textID)
	{	
		SelectMessageInfo info = null;
		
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
	
    public class SelectMessageInfo {

		private String _id = null;
		private List<String> _message = null;

		public SelectMessageInfo(String id,String jp,String en) {
			_id = id;
			_message = new ArrayList<String>();
			_message.add(jp);
			_message.add(en);
		};
		
		public String id() { return _id; };
		public List<String> message() { return _message; };
		/**
		 * Index 0 is Japanese and 1 is English; 2 or higher returns "".
		 */
		public String message(int language) { return language >= _message.size() ? "" : _message.get(language); };
		
		public void clear()
		{
			_message.clear();
			_message = null;
		};		
    }

};
