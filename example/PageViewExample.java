import com.brivelia.dev.common.analytics.AnalyticInfo;

/** Builds one page-view event, as an app would, and prints it in both of its forms. */
public class PageViewExample {
    public static void main(String[] args) {
        AnalyticInfo info = new AnalyticInfo();
        info.setAction("page_view");
        info.setCurrentPage("article");
        info.setPrePage("home");
        info.setStartTime(1000);
        info.setEndTime(4500);
        info.setVerName("2.1.0");
        info.setVerCode("210");
        info.setEntry("push");
        info.setEntryId("42");
        info.setTopic("sports");
        info.setTopicId("7");
        System.out.println(info.toString());
        System.out.println(info.toJson().toString());
    }
}
