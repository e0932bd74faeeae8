/*
 * Holds a title, a date and a url set at construction, plus a selection flag that stays false
 * until setSelected changes it; getDate returns the stored Date object itself.
 */
package com.soltara.galaxir.model;

import java.util.Date;

/**
 * Item with a title, a date, a url and a selection flag.
 *
 */
public class CachedItem
{
	private String title;
	private Date date;
	private boolean selected;
	private String url;
    
    public CachedItem( String title, Date date, String url )
    {
        this.title = title;
        this.date = date;
        this.url = url;
    }

    public String getTitle()
    {
        return this.title;
    }
    
    public Date getDate()
    {
        return this.date;
    }
    
    public String getUrl()
    {
        return this.url;
    }
    
    public void setSelected(boolean value) {
        selected = value;
    }
   
    public boolean isSelected() {
        return selected;
    }
}
