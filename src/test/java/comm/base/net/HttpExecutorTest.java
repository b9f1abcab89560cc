/*
 * Runs HttpExecutor.execute against the test server in four ways: a paged array reply parsed by
 * DiscountItemParser, an object reply parsed by ProjectParser, a plain reply with no parser, and a
 * request to an address the server does not serve. One params map is reused for both paged calls,
 * and only its page key changes, so the POST and the GET must send the same query.
 */
package comm.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.vellerex.discount.AppTestBase;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.model2.ExchangeItem;
import cn.vellerex.discount.parser.DiscountItemParser;
import cn.vellerex.discount.parser.ProjectParser;
import cn.vellerex.discount.util.ApiUrls;
import comm.base.utils.PagedList;

import java.util.HashMap;

import org.junit.Test;

/** The one HTTP layer: array, object and plain replies, paging and failure, against the server replacement. */
public class HttpExecutorTest extends AppTestBase {

    @Test
    public void arrayRepliesArePagedObjectRepliesParsedPlainRepliesReturnedAndFailuresNull() throws Exception {
        // Page 1 is sent by POST and must hold ten items with hasMore true, and the first item's
        // shopId must echo the SHOPID parameter.
        HashMap params = new HashMap();
        params.put("SHOPID", "1001");
        params.put("CITY", "1");
        params.put("KEY_CURRENTPAGE", "1");
        PagedList page1 = (PagedList) HttpExecutor.execute(
                new HttpRequest(params, ApiUrls.brandTicketUrl, RequestMethod.POST), new DiscountItemParser(), app);
        assertEquals(10, page1.getItems().size());
        assertTrue(page1.isHasMore());
        DiscountItem first = (DiscountItem) page1.getItems().get(0);
        assertEquals("1001", first.shopId);
        assertTrue(first.id.length() > 0);
        // Page 2 is sent by GET with the same map and must hold two items with hasMore false, so
        // the list ends after 10 + 2 = 12 items.
        params.put("KEY_CURRENTPAGE", "2");
        PagedList page2 = (PagedList) HttpExecutor.execute(
                new HttpRequest(params, ApiUrls.brandTicketUrl, RequestMethod.GET), new DiscountItemParser(), app);
        assertEquals(2, page2.getItems().size());
        assertFalse(page2.isHasMore());

        // The host comes from ServerSetting.host, and ProjectParser must turn the reply into an
        // ExchangeItem whose title is "2".
        HashMap push = new HashMap();
        push.put("do", "message");
        push.put("m", "getmessage");
        ExchangeItem message = (ExchangeItem) HttpExecutor.execute(new HttpRequest(push,
                "http://" + ServerSetting.host("mdev.example") + "/apps/app/messpush/index.php", RequestMethod.POST),
                new ProjectParser(), app);
        assertEquals("2", message.getTitle());

        // With a null parser, execute returns the reply body unparsed, here "0".
        HashMap device = new HashMap();
        device.put("FIRST_IMEI", "860000000000001");
        assertEquals("0", HttpExecutor.execute(new HttpRequest(device, ApiUrls.installUrl, RequestMethod.GET), null, app));

        // Appending "x" to the install address makes the request fail, and execute then returns
        // null instead of throwing.
        assertNull(HttpExecutor.execute(new HttpRequest(device, ApiUrls.installUrl + "x", RequestMethod.GET), null, app));
    }
}
