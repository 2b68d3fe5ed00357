package com.itextpdf.typography.util;

import java.util.regex.Matcher;

/** 
 * Part of the porting layer.
 * This class contains regex matching helpers that are used by the library.
 */
public class PortUtil {
	
	/**
	 * Returns null if the next match is not possible.
	 * @param m the matcher to advance
	 * @return the same matcher if a next match was found, otherwise null
	 */
	public static Matcher nextMatch(Matcher m){
		// Each find() resumes after the previous match, so repeated calls walk successive matches.
		if (m.find()){
            return m;
        }
        else{
        	return null;
        }
	}
	
	/**
	 * Success means non-null, since initMatch and nextMatch return null when find fails.
	 */
	public static boolean isSucceed(Matcher m){
		return m!=null;
	}
	/**
	 * Wrapper before initial matching. Performs the first find.
	 * @param m the matcher to start
	 * @return the same matcher if a match was found, otherwise null
	 */
	public static Matcher initMatch(Matcher m){
		return nextMatch(m);
	}
}
