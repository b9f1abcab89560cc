/*
 * Runs on the LinkphoneService timer thread. When the network is up, it POSTs the message request
 * to the server and parses the reply with ProjectParser into an ExchangeItem. It stores the result
 * in the service's message field and posts message 1 to the handler, which decides whether to
 * notify.
 */
package cn.vellerex.discount.service;

import cn.vellerex.discount.model2.ExchangeItem;
import cn.vellerex.discount.parser.ProjectParser;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.JsonParser;
import comm.base.net.RequestMethod;
import comm.base.net.ServerSetting;
import comm.base.utils.DeviceInfo;

import java.util.TimerTask;

/**
 * Periodically fetches push messages from the server
 */
final class MessagePollTask extends TimerTask {
    
    private LinkphoneService service;
    
    MessagePollTask(LinkphoneService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        // A tick while offline does nothing, so the last message stays in place until the next
        // two-hour run.
        if (DeviceInfo.isNetworkAvailable(this.service)) {
            // Request the latest message
            this.service.params.put("do", "message");
            this.service.params.put("m", "getmessage");
            this.service.application.getSettings();
            HttpRequest request = new HttpRequest(this.service.params,
                    "http://" + ServerSetting.host("mdev.example") + "/apps/app/messpush/index.php", RequestMethod.POST);
            JsonParser parser = new ProjectParser();
            Object result = HttpExecutor.execute(request, parser, this.service);
            this.service.message = (ExchangeItem) result;
            this.service.handler.sendMessage(this.service.handler.obtainMessage(1));
        }
    }
}
