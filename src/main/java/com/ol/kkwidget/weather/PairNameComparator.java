/*
 * Orders Pair<String, String> objects by their first string in natural order; arguments that are
 * not Pairs throw ClassCastException.
 */
package com.ol.kkwidget.weather;

import android.util.Pair;

import java.util.Comparator;

final class PairNameComparator implements Comparator<Object> {

   @Override
   public final int compare(final Object o1, final Object o2) {
      final Pair<String, String> p1 = (Pair<String, String>) o1;
      final Pair<String, String> p2 = (Pair<String, String>) o2;
      return p1.first.compareTo(p2.first);
   }

}
