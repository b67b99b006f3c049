/*
 * STAND-IN for the pay platform's server (a billing service that can't be had here): a small HTTPS
 * server on 127.0.0.1 that serves the paths the SDK posts to. It checks the order's signature,
 * makes orders from what was posted and answers in the forms the SDK's parsers read. Card
 * payments answer unpaid unless a test's own call sets them paid. It records what it received.
 * start() points the SDK's HTTP client at it through the client's own proxy setting
 * (http.proxyHost / http.proxyPort): a proxy on 127.0.0.1 tunnels the client's CONNECT to the
 * HTTPS server, whose certificate (made by the JDK's keytool for the SDK's host names, once per
 * JVM) start() makes the JVM's default TLS trust; the SDK's host names stay. See README.
 */
package payplatform.standin;

import com.pellaria.zjh.config.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayPlatformServer implements HttpHandler {

    /** The order fields the game signs. */
    private static final String[] SIGNED_KEYS = {"tradeId", "partnerId", "tradeName", "tradeDesc", "reqFee", "qn",
            "notifyUrl", "appId", "payerId", "signType", "extInfo"};

    /** One request as received: its path (without the leading '/') and its form fields. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;

        Received(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final String secretKey;
    private final String gamePublicKey;
    private final String serverPrivateKey;
    private final Map<Long, String> channels = new LinkedHashMap<Long, String>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    private final Map<String, String> huiTokens = new ConcurrentHashMap<String, String>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final AtomicInteger orderSeq = new AtomicInteger();
    private long singleChannel;
    private volatile boolean cardPaid;
    private volatile boolean tamperAnswerSign;
    private volatile boolean unsignedAnswer;
    private HttpsServer server;
    private ServerSocket proxy;

    /**
     * @param secretKey        the game's md5 secret key
     * @param gamePublicKey    X.509, base64: checks RSA-signed orders (may be null)
     * @param serverPrivateKey PKCS#8, base64: signs RSA answers (may be null)
     */
    public PayPlatformServer(String secretKey, String gamePublicKey, String serverPrivateKey) {
        this.secretKey = secretKey;
        this.gamePublicKey = gamePublicKey;
        this.serverPrivateKey = serverPrivateKey;
    }

    /** Offers this channel in the chooser (payMode 0). */
    public PayPlatformServer offer(long channelId, String name) {
        channels.put(channelId, name);
        return this;
    }

    /** Answers orders with payMode 1 and this channel. */
    public PayPlatformServer singleChannel(long channelId) {
        singleChannel = channelId;
        return this;
    }

    /** For tests only: card payments succeed. */
    public void setCardPaid(boolean paid) {
        cardPaid = paid;
    }

    /** For tests only: order answers carry a sign that does not match. */
    public void setTamperAnswerSign(boolean tamper) {
        tamperAnswerSign = tamper;
    }

    /** For tests only: order answers carry no sign, and their result again under "data". */
    public void setUnsignedAnswer(boolean unsigned) {
        unsignedAnswer = unsigned;
    }

    /** Starts on free loopback ports and points the SDK's HTTP client at it; returns the proxy's port. */
    public int start() throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(new Runnable() {
            public void run() {
                while (!proxy.isClosed()) {
                    try {
                        tunnel(proxy.accept());
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
        int port = proxy.getLocalPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    /** The TLS context of a key pair and certificate for the SDK's hosts, also made the default trust. */
    private static SSLContext tls() throws IOException {
        try {
            String password = "standin";
            String path = System.getProperty("payplatform.standin.keystore");
            if (path == null) {
                File store = File.createTempFile("payplatform-standin", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "pay", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + Constants.HOME_HOST,
                        "-ext", "SAN=dns:" + Constants.HOME_HOST + ",dns:" + Constants.OVERSEA_HOST,
                        "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", password)
                        .redirectErrorStream(true).start();
                readAll(keytool.getInputStream());
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                path = store.getPath();
                System.setProperty("payplatform.standin.keystore", path);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(path);
            keys.load(in, password.toCharArray());
            in.close();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** One proxy connection: a CONNECT is tunnelled to the HTTPS server, anything else is refused. */
    private void tunnel(final Socket client) throws IOException {
        StringBuilder head = new StringBuilder();
        InputStream in = client.getInputStream();
        for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
            head.append((char) c);
        }
        OutputStream out = client.getOutputStream();
        if (!head.toString().startsWith("CONNECT ")) {
            out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
            client.close();
            return;
        }
        final Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        out.flush();
        pipe(in, target.getOutputStream(), client, target);
        pipe(target.getInputStream(), out, client, target);
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(final InputStream in, final OutputStream out, final Socket a, final Socket b) {
        daemon(new Runnable() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                try {
                    a.close();
                    b.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "pay-platform-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** The form fields of each request received on this path, oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    list.add(r.params);
                }
            }
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
        received.add(new Received(path, params));
        String answer;
        try {
            answer = answer(path, params);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String path, Map<String, String> params) throws Exception {
        if (path.equals("purchase")) {
            return purchase(params);
        }
        if (path.equals("errorLog") || path.equals("payLog") || path.equals("wowPayAdvance")) {
            return data(new JSONObject().put("ret", 0));
        }
        Map<String, String> order = orders.get(String.valueOf(params.get("invoice")));
        if (order == null) {
            return data(new JSONObject().put("ret", 1).put("message", "unknown invoice"));
        }
        String invoice = params.get("invoice");
        JSONObject data = new JSONObject().put("ret", 0);
        if (path.equals("alipay")) {
            data.put("url", "http://pay.example/alipay/pay?invoice=" + invoice + "&paidAmt=" + params.get("paidAmt"));
        } else if (path.equals("unionpay")) {
            data.put("ret", "0").put("tn", "TN" + invoice);
        } else if (path.equals("tenpay")) {
            data.put("token_id", "TT" + invoice).put("bargainor_id", "BG" + order.get("partnerId"));
        } else if (path.equals("huipay")) {
            if (huiTokens.containsKey(invoice)) {
                data.put("ret", 700).put("message", "token already issued");
            } else {
                huiTokens.put(invoice, "HT" + invoice);
                data.put("token_id", huiTokens.get(invoice));
            }
        } else if (path.equals("szfpay")) {
            boolean filled = notEmpty(params.get("cardSN")) && notEmpty(params.get("cardpswd"))
                    && notEmpty(params.get("cardMoney"));
            boolean paid = filled && cardPaid;
            data.put("ret", paid ? 0 : 1).put("message", paid ? "支付成功" : "充值卡支付失败");
        } else if (path.equals("googlePay") || path.equals("mycardPay") || path.equals("mmPayAdvance")) {
            data.put("payCode", "PC" + invoice);
        } else if (path.equals("yilianPay")) {
            data = new JSONObject().put("retCode", "0000").put("merchantOrderId", invoice)
                    .put("amount", order.get("reqFee"));
        } else if (!path.equals("fortumoPay") && !path.equals("paypalPay")) {
            return null;
        }
        return data(data);
    }

    private String purchase(Map<String, String> params) throws Exception {
        boolean md5 = "md5".equalsIgnoreCase(params.get("signType"));
        String src = signData(params);
        String sign = String.valueOf(params.get("sign"));
        boolean signed = md5 ? md5(src + "&" + secretKey).equalsIgnoreCase(sign) : rsaCheck(src, sign);
        JSONObject result = new JSONObject();
        if (!signed) {
            result.put("ret", 1).put("message", "sign error");
        } else {
            String invoice = "INV" + System.currentTimeMillis() + orderSeq.incrementAndGet();
            orders.put(invoice, params);
            result.put("ret", 0).put("message", "ok").put("invoice", invoice)
                    .put("shortInvoice", invoice.substring(invoice.length() - 8))
                    .put("reqFee", params.get("reqFee")).put("props", params.get("tradeName"))
                    .put("payCode", "PC" + invoice);
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, String> channel : channels.entrySet()) {
                list.put(new JSONObject().put("channelId", channel.getKey()).put("name", channel.getValue()));
            }
            result.put("payMode", singleChannel != 0 ? 1 : 0).put("payChannels", list);
            if (singleChannel != 0) {
                result.put("channelId", singleChannel);
            }
        }
        String resultText = result.toString();
        String signedText = tamperAnswerSign ? resultText + " " : resultText;
        if (unsignedAnswer) {
            return new JSONObject().put("result", resultText).put("data", result).toString();
        }
        String answerSign = md5 ? md5(signedText + "&" + secretKey) : rsaSign(signedText);
        return new JSONObject().put("result", resultText).put("sign", URLEncoder.encode(answerSign, "UTF-8"))
                .toString();
    }

    private static String data(JSONObject data) throws Exception {
        return new JSONObject().put("data", data).toString();
    }

    /** Signed fields sorted by name, k=v joined by '&'; empty ones (and a posted null) left out. */
    private static String signData(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            boolean isSigned = false;
            for (String key : SIGNED_KEYS) {
                isSigned |= key.equals(e.getKey());
            }
            if (isSigned && notEmpty(e.getValue()) && !"null".equals(e.getValue())) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    private boolean rsaCheck(String src, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getMimeDecoder().decode(gamePublicKey))));
            signature.update(src.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private String rsaSign(String text) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(serverPrivateKey))));
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
