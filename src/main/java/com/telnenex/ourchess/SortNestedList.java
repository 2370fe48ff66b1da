/*
 * Sorts lists in place. Rows of Doubles are ordered by chosen column indexes, and string maps are
 * ordered by one key's value converted through DataVaild.stToint.
 */
package com.telnenex.ourchess;

import com.telnenex.ourchess.handle.DataVaild;

import java.util.List;
import java.util.Map;

public class SortNestedList {
    public void sortList(List<List<Double>> list, boolean desc, int prime, int firstNext, int lastNext) {
        list.sort((o1, o2) -> {
            if (desc) {
                // Descending on prime, then ascending on firstNext, then descending on lastNext;
                // rows [3,1,9] and [3,1,4] tie twice, so [3,1,9] sorts first.
                int long1 = o2.get(prime).compareTo(o1.get(prime));
                if(long1 == 0) {
                    long1 = (o1.get(firstNext).compareTo(o2.get(firstNext)));
                    if(long1 == 0) {
                        long1 = (o2.get(lastNext).compareTo(o1.get(lastNext)));
                    }
                }
                return long1;
            }
            {

                // Reached only when desc is false, because the desc branch always returns;
                // ascending order breaks ties on firstNext alone and ignores lastNext.
                int long1 = o1.get(prime).compareTo(o2.get(prime));
                return long1 == 0 ? o1.get(firstNext).compareTo(o2.get(firstNext)) : long1;
            }

        });
    }
    public void sortListMaps(List<Map<String, String>> list_Maps,String Sort_key,boolean desc) {
        // Leaves the list untouched for a null or empty key or fewer than two maps; stToint must
        // return non-null for both values, or compareTo throws.
        if(Sort_key != null && !Sort_key.isEmpty() && list_Maps.size()>1) {
            list_Maps.sort((o1, o2) -> {
                Integer prime = DataVaild.stToint(o1.get(Sort_key));
                Integer compar = DataVaild.stToint(o2.get(Sort_key));
                if (desc) {
                return  compar.compareTo(prime);
                }
                return prime.compareTo(compar);
            });
        }
    }
}
