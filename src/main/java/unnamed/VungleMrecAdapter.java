package unnamed;

/**
 * Vungle MREC placement: a banner placement whose style name (vungle_mrec) gives the MREC size.
 */
public class VungleMrecAdapter extends VungleBannerAdapter {
}
