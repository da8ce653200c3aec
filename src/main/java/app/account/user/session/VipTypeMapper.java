package app.account.user.session;

/** The name shown for a membership type ("0" is the lifetime membership). */
public final class VipTypeMapper {
    private VipTypeMapper() {
    }

    public static String toVipName(String vipType) {
        if (vipType == null) return "会员";
        // Numeric and word codes map to the same names. null and unknown codes show the plain
        // "会员".
        switch (vipType) {
            case "0": return "永久会员";
            case "1": case "month": return "月度会员";
            case "2": case "quarter": return "季度会员";
            case "3": case "year": return "年度会员";
            default: return "会员";
        }
    }
}
