/*
 * Maps one row of the xUtils database table RequestCache, which holds a result string and a long
 * date under a url string that is the primary key.
 */
package com.lorlarel.qinxue.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "RequestCache")
public class RequestCache {
	@Column(column = "url")
    @Id
	@NoAutoIncrement
    private String url;
    @Column(column = "result")
    private String result;
    @Column(column = "date")
    private long date;

	public long getDate() {
		return date;
	}


	public void setDate(long date) {
		this.date = date;
	}


	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	
}
