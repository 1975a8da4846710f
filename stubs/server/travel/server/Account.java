package travel.server;

/**
 * A member, serialized as the code's User (com.elrania.dto.User field names); the password is
 * kept but never sent.
 */
public class Account {

    public long memberId;
    public String memberAccount;
    public String memberPhone;
    public String memberNickName;
    public String memberHeadImg;
    public String memberCreateDate;
    public String jpushToken;
    public String infoBirthday;
    public int infoSex;
    public int infoAge;
    public String infoRealName;
    public String infoCity;
    public String infoAddress;
    public String infoSign;
    public String infoJob;
    public String infoSchool;
    public String infoStarSign;
    public String memberAppOpenid;
    public String memberWechatUnionId;
    public int isVip; // 1: a paying member (the "mine" page's VIP button opens the member centre)
    public String vipGrade; // a paying member's grade, as the "mine" page shows it
    public String vipCode; // a paying member's number
    public int totalScoreGrows; // a member's growth figure
    transient String password;
}
