/*
 * Names the league backend's endpoint paths and sends league requests through ApiClient.send, so
 * each goes out as an encrypted POST against ApiClient's base URL.
 */
package api;

import com.dortator.model.BaseRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The league's backend endpoints, served on the same base URL as ApiClient's.
 */
public class ApiEndpoints {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path rather
     * than at the host root.
     */
    private static final String JOIN_INFO = "league/join-info";
    private static final String INVITE_CODE = "league/invite-code";
    private static final String LEADERBOARD = "league/leaderboard";
    private static final String RANKING = "league/ranking";
    private static final String STANDING = "league/standing";
    private static final String INVITE_CAMPAIGN = "league/campaign";

    /** Same as ApiClient.send. */
    public static Call<ResponseBody> buildCall(BaseRequest request, String url) {
        return ApiClient.send(request, url);
    }

    public static String getJoinInfoUrl() {
        return JOIN_INFO;
    }

    public static String getInviteCodeUrl() {
        return INVITE_CODE;
    }

    public static String getLeaderboardUrl() {
        return LEADERBOARD;
    }

    public static String getRankingUrl() {
        return RANKING;
    }

    public static String getStandingUrl() {
        return STANDING;
    }

    public static String getInviteCampaignUrl() {
        return INVITE_CAMPAIGN;
    }
}
