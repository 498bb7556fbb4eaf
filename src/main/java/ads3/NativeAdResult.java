/*
 * Holds the campaigns from one native ad load together with the handler that loaded them; the
 * constructor used decides whether the bidding or the plain handler is stored, and the other
 * getter returns null.
 */
package ads3;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;

import java.util.List;

public class NativeAdResult {
    /**
     * Stored as the reference passed in; no copy is made.
     */
    private List<Campaign> campaigns;
    private MBBidNativeHandler bidHandler;
    private MBNativeHandler nativeHandler;

    public NativeAdResult(MBNativeHandler nativeHandler, List<Campaign> campaigns) {
        this.nativeHandler = nativeHandler;
        this.campaigns = campaigns;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public MBBidNativeHandler getBidHandler() {
        return bidHandler;
    }

    public MBNativeHandler getNativeHandler() {
        return nativeHandler;
    }

    public NativeAdResult(MBBidNativeHandler bidNativeHandler, List<Campaign> campaigns) {
        this.bidHandler = bidNativeHandler;
        this.campaigns = campaigns;
    }
}
