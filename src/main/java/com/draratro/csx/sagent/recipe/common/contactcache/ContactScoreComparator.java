/*
 * Orders ContactMatcher objects by descending score; any other argument type throws
 * ClassCastException.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import java.util.Comparator;

public class ContactScoreComparator implements Comparator {
 @Override
 public int compare(final Object arg0, final Object arg1) {
  // スコアの降順
  return ((ContactMatcher) arg1).getScore() - ((ContactMatcher) arg0).getScore();
 }
}
