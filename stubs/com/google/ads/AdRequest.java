package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the AdMob SDK's ad request (see README): it only holds its keywords.
 */
public class AdRequest {
	private final Set<String> keywords = new LinkedHashSet<String>();

	public AdRequest addKeyword(String keyword) {
		keywords.add(keyword);
		return this;
	}

	public Set<String> getKeywords() {
		return keywords;
	}
}
