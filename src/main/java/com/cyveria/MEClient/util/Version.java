/*
 * Parses a dotted version string into an array of integers and compares versions by their first
 * three parts. The string constructor splits on dots with splitOnDot and parses each piece,
 * throwing IllegalArgumentException on any non-numeric piece. The named getters read parts 0 to 3
 * through getVersionPart and return 0 for a missing part.
 */
package com.cyveria.MEClient.util;

import java.util.Vector;

public class Version {
	private int[] versionNumber; 
	
	public Version() {
		versionNumber = new int[4];
	}
	
	public Version(String versionString) {
		if(versionString != null && versionString.length() > 0) {
			Vector tokens = splitOnDot(versionString);
			versionNumber = new int[tokens.size()];
			for(int i=0; i<tokens.size() && i<tokens.size(); i++) {
				try {
					versionNumber[i] = Integer.parseInt((String) tokens.elementAt(i));
				}catch(Exception e) {
					throw new IllegalArgumentException("Version string " + versionString + " is not valid.");
				}
			}
		}
		else versionNumber = new int[0];
	}
	
	/**
	 * Empty pieces between dots are kept, so "1..2" gives "1", "" and "2" and then fails to parse.
	 * A trailing dot adds nothing, so "1." gives just "1".
	 */
	private Vector splitOnDot(String str) {
		Vector result = new Vector();
		int last;
		int pos = 0;
		while(pos < str.length()) {
			last = pos;
			pos = str.indexOf('.', pos);
			if(pos == -1) {
				result.addElement(str.substring(last));
				pos = str.length();
			} else {
				result.addElement(str.substring(last,pos));
				pos++;
			}
		}
		return result;
	}
	
	public int getMajorVersion() {
		int versionPart = 0;
		try {
			versionPart = getVersionPart(0);
		}catch(IndexOutOfBoundsException e) {
		
		}
		return versionPart;
	}
	
	public int getMinorVersion() {
		int versionPart = 0;
		try {
			versionPart = getVersionPart(1);
		}catch(IndexOutOfBoundsException e) {
		
		}
		return versionPart;
	}
	
	public int getRevisionNumber() {
		int versionPart = 0;
		try {
			versionPart = getVersionPart(2);
		}catch(IndexOutOfBoundsException e) {
		
		}
		return versionPart;
	}
	
	public int getBuildNumber() {
		int versionPart = 0;
		try {
			versionPart = getVersionPart(3);
		}catch(IndexOutOfBoundsException e) {
		
		}
		return versionPart;
	}
	
	public int getVersionPart(int index) throws IndexOutOfBoundsException {
		return versionNumber[index];
	}
	
	public boolean isGreaterOrEqual(String version) {
		Version checkedVersion = new Version(version);
		
		// Packs major, minor and revision into one number, so 2.5.13 gives 2005013; the build part
		// is not compared.
		long thisVersion = getMajorVersion() * 1000000 + getMinorVersion() * 1000 + getRevisionNumber();
		long otherVersion = checkedVersion.getMajorVersion() * 1000000 + checkedVersion.getMinorVersion() * 1000 + checkedVersion.getRevisionNumber();
		
		if(thisVersion >= otherVersion) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		// Starts as null so the first part gets no leading dot.
		String result = null;
		for(int i=0; i<versionNumber.length; i++) {
			if(result == null) {
				result = "" +  versionNumber[i];
			} else {
				result += ("." +  versionNumber[i]);
			}
		}
		
		return result;
	}
}
