/*
 * Plain holder of ad request, fill and display counters, with two flags and a bucket array.
 */
package unnamed;

class AdStats {
    //开启
    boolean enabled;

    int requests;
    int errors;
    int timeouts;
    int loads;
    //填充率
    int fills;
    int[] buckets;

    int impressions;
    int shows;
    int clicks;

    boolean loaded;


}
