/*
 * Stand-in for the UPI cash-withdrawal payment gateway, which cannot be had here. Written from the
 * app's own callers (HttpRequest, the tasks, the models): it decrypts each request with its own
 * key (stubs/eskey.p12), checks its hash, and answers login, collect QR, status check and history
 * from the merchants in stubs/merchants.json and the transactions it keeps in memory. A payer
 * settles a pending transaction with one plain request to /payer, whose answer also tells where the
 * agent was.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Gateway {
    static final Gson GSON = new Gson();
    static final char[] PASSWORD = "changeit".toCharArray();
    static final DateTimeFormatter TXN_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    /** QR timings in seconds, from system properties; a test may set them short. */
    final int qrExpiryIn = Integer.getInteger("gateway.qrExpiryIn", 180);
    final int statusCheckAttempts = Integer.getInteger("gateway.statusCheckAttempts", 10);
    final int statusCheckGap = Integer.getInteger("gateway.statusCheckGap", 10);
    final int statusCheckStartIn = Integer.getInteger("gateway.statusCheckStartIn", 15);

    final List<JsonObject> merchants;
    final PrivateKey requestKey;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Txn> transactions = new ConcurrentHashMap<>();

    /** One collect request and, once the payer acts, its outcome. */
    static final class Txn {
        String fpTxnId, merchantId, superMerchantId, partnerRequestId, status = "PENDING";
        String amount, payerName, payerVpa, bankRrn, message = "Transaction pending";
        /** Where the agent was, as the collect request gives it: "latitude,longitude". */
        String agentLocation;
        LocalDateTime date = LocalDateTime.now();
    }

    Gateway(Path dir) throws Exception {
        merchants = List.of(GSON.fromJson(Files.readString(dir.resolve("merchants.json")), JsonObject[].class));
        requestKey = (PrivateKey) keyStore(dir.resolve("eskey.p12")).getKey("eskey", PASSWORD);
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("gateway.dir", "stubs"));
        Gateway gateway = new Gateway(dir);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(dir.resolve("tls.p12")), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        int port = Integer.getInteger("gateway.port", 443);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/fpaepsservice/", gateway::api);
        server.createContext("/payer", gateway::payer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Stand-in gateway listening on https://127.0.0.1:" + port);
    }

    static KeyStore keyStore(Path file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file.toFile())) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    void api(HttpExchange exchange) throws IOException {
        try {
            JsonObject request;
            try {
                request = GSON.fromJson(decrypt(exchange), JsonObject.class);
            } catch (Exception e) {
                reply(exchange, 400, answer(false, "The request could not be decrypted or its hash does not match", 10400));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/auth/authenticate/login/upi/v2")) {
                login(exchange, request);
                return;
            }
            String merchantId = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            if (merchantId == null) {
                reply(exchange, 200, answer(false, "Session expired. Please log in again.", 10018));
            } else if (path.endsWith("/api/upicw/initiate/payment")) {
                initiate(exchange, request, merchantId);
            } else if (path.endsWith("/api/upicw/check/status")) {
                status(exchange, request, merchantId);
            } else if (path.endsWith("/api/upicw/history")) {
                history(exchange, request, merchantId);
            } else {
                reply(exchange, 404, answer(false, "No such service", 10404));
            }
        } catch (Exception e) {
            reply(exchange, 500, answer(false, e.toString(), 10500));
        }
    }

    /** Reverses HttpRequest: RSA-OAEP (MD5) unwraps the AES key, AES/ECB/PKCS7 the body. */
    String decrypt(HttpExchange exchange) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding", new BouncyCastleProvider());
        rsa.init(Cipher.DECRYPT_MODE, requestKey);
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("eskey")));
        byte[] body = Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes());
        PaddedBufferedBlockCipher aes = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());
        aes.init(false, new KeyParameter(key));
        byte[] plain = new byte[aes.getOutputSize(body.length)];
        int length = aes.processBytes(body, 0, body.length, plain, 0);
        length += aes.doFinal(plain, length);
        String json = new String(plain, 0, length, StandardCharsets.UTF_8);
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
        if (!hash.equals(exchange.getRequestHeaders().getFirst("hash"))) throw new SecurityException("hash");
        return json;
    }

    void login(HttpExchange exchange, JsonObject request) throws Exception {
        JsonObject merchant = merchant(text(request, "merchantId"));
        String pin = new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                merchant == null ? new byte[0] : text(merchant, "password").getBytes(StandardCharsets.UTF_8))).toString(16);
        String refusal = merchant == null ? "Merchant not found"
                : !text(merchant, "superMerchantId").equals(exchange.getRequestHeaders().getFirst("superMerchantId"))
                ? "Merchant does not belong to this super merchant"
                : !String.format("%32s", pin).replace(' ', '0').equals(text(request, "merchantPin")) ? "Invalid merchant password" : null;
        if (refusal != null) {
            reply(exchange, 200, answer(false, refusal, 10001));
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, text(merchant, "merchantId"));
        exchange.getResponseHeaders().add("token", token);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchantId", merchants.indexOf(merchant) + 1);
        data.put("serviceEnabled", "UPICW");
        data.put("qrExpiryNote", text(merchant, "qrExpiryNote"));
        data.put("historyDaysLimit", merchant.get("historyDaysLimit").getAsInt());
        Map<String, Object> answer = answer(true, "Login successful", 10000);
        answer.put("data", data);
        reply(exchange, 200, answer);
    }

    void initiate(HttpExchange exchange, JsonObject request, String merchantId) throws IOException {
        double amount = request.has("amount") ? request.get("amount").getAsDouble() : 0;
        int processType = request.has("processType") ? request.get("processType").getAsInt() : 0;
        String partnerRequestId = text(request, "partnerRequestId");
        String refusal = !merchantId.equals(text(request, "bcLoginId")) ? "Session does not belong to this merchant"
                : amount <= 0 && !(amount == 0 && processType == 3) ? "Amount must be greater than 0"
                : partnerRequestId.isEmpty() || transactions.values().stream().anyMatch(t -> t.merchantId.equals(merchantId)
                && t.partnerRequestId.equals(partnerRequestId)) ? "Partner request id is missing or already used" : null;
        if (refusal != null) {
            reply(exchange, 200, answer(false, refusal, refusal.startsWith("Session") ? 10018 : 10002));
            return;
        }
        JsonObject merchant = merchant(merchantId);
        Txn txn = new Txn();
        txn.fpTxnId = "FP" + twelveDigits();
        txn.merchantId = merchantId;
        txn.superMerchantId = text(merchant, "superMerchantId");
        txn.partnerRequestId = partnerRequestId;
        txn.amount = amount > 0 ? String.valueOf(amount) : null;
        txn.agentLocation = text(request, "bcLatitude") + "," + text(request, "bcLongitude");
        transactions.put(txn.fpTxnId, txn);
        System.out.println("Collect QR " + txn.fpTxnId + " for " + merchantId + (amount > 0 ? ", amount " + amount : ", open amount"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fpTxnId", txn.fpTxnId);
        data.put("intentLink", "upi://pay?pa=" + text(merchant, "vpa") + "&pn=" + URLEncoder.encode(text(merchant, "name"), StandardCharsets.UTF_8)
                + "&tr=" + txn.fpTxnId + "&cu=INR" + (amount > 0 ? "&am=" + String.format("%.2f", amount) : ""));
        data.put("vpa", text(merchant, "vpa"));
        data.put("pn", text(merchant, "name"));
        data.put("amount", amount > 0 ? amount : null);
        data.put("expiryDate", LocalDateTime.now().plusSeconds(qrExpiryIn).truncatedTo(ChronoUnit.SECONDS).toString());
        data.put("qrExpiryIn", qrExpiryIn);
        data.put("statusCheckAttempts", statusCheckAttempts);
        data.put("statusCheckGap", statusCheckGap);
        data.put("statusCheckStartIn", statusCheckStartIn);
        Map<String, Object> answer = answer(true, "Collect QR generated", 10000);
        answer.put("data", data);
        reply(exchange, 200, answer);
    }

    void status(HttpExchange exchange, JsonObject request, String merchantId) throws IOException {
        Txn txn = transactions.get(text(request, "fingpayTxnId"));
        if (txn == null || !txn.merchantId.equals(merchantId) || !txn.partnerRequestId.equals(text(request, "partnerRequestId"))) {
            reply(exchange, 200, answer(false, "Transaction not found", 10003));
            return;
        }
        Map<String, Object> answer;
        synchronized (txn) {
            answer = answer("SUCCESS".equals(txn.status), txn.message, 10000);
            answer.put("data", view(txn));
        }
        reply(exchange, 200, answer);
    }

    void history(HttpExchange exchange, JsonObject request, String merchantId) throws IOException {
        LocalDate from = day(text(request, "fromDate")), to = day(text(request, "toDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Txn txn : transactions.values()) {
            LocalDate date = txn.date.toLocalDate();
            if (txn.merchantId.equals(merchantId) && !date.isBefore(from) && !date.isAfter(to)) rows.add(view(txn));
        }
        Map<String, Object> answer = answer(true, "History fetched", 10000);
        answer.put("data", Map.of("upiCwCallBackDataResponseModelList", rows));
        reply(exchange, 200, answer);
    }

    /** The app sends a date as day, two-digit month and year with no separators: 5032024. */
    static LocalDate day(String date) {
        int n = date.length();
        return LocalDate.of(Integer.parseInt(date.substring(n - 4)), Integer.parseInt(date.substring(n - 6, n - 4)),
                Integer.parseInt(date.substring(0, n - 6)));
    }

    /** The payer's side, plain: /payer?fpTxnId=..&outcome=SUCCESS|FAILURE&payerName=..&payerVpa=..&amount=.. */
    void payer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        Txn txn = transactions.get(query.getOrDefault("fpTxnId", ""));
        String outcome = query.getOrDefault("outcome", "");
        boolean settled = false;
        if (txn != null && outcome.matches("SUCCESS|FAILURE")) {
            synchronized (txn) {
                if ("PENDING".equals(txn.status)) {
                    settled = true;
                    txn.status = outcome;
                    if ("SUCCESS".equals(outcome)) {
                        txn.payerName = query.get("payerName");
                        txn.payerVpa = query.get("payerVpa");
                        if (txn.amount == null) txn.amount = String.valueOf(Double.parseDouble(query.getOrDefault("amount", "0")));
                        txn.bankRrn = twelveDigits();
                        txn.message = "Transaction successful";
                    } else {
                        txn.message = "Payment declined by the payer's bank";
                    }
                }
            }
        }
        if (settled) {
            Map<String, Object> answer = view(txn);
            answer.put("agentLocation", txn.agentLocation);
            reply(exchange, 200, answer);
        } else {
            reply(exchange, 409, answer(false, "No pending transaction with that fpTxnId, or outcome is not SUCCESS or FAILURE", 10409));
        }
    }

    static String twelveDigits() {
        return String.valueOf(100000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 900000000000L);
    }

    /** One transaction in the shape of the app's models, read under its lock. */
    static Map<String, Object> view(Txn txn) {
        Map<String, Object> view = new LinkedHashMap<>();
        synchronized (txn) {
            view.put("txnStatus", txn.status);
            view.put("payerAmount", txn.amount == null ? "0.0" : txn.amount);
            view.put("payerName", txn.payerName);
            view.put("payerVpa", txn.payerVpa);
            view.put("bankRrn", txn.bankRrn);
            view.put("fingpayTransactionId", txn.fpTxnId);
            view.put("partnerRequestId", txn.partnerRequestId);
            view.put("transactionDate", txn.date.format(TXN_DATE));
            view.put("merchantLoginId", txn.merchantId);
            view.put("superMerchantId", txn.superMerchantId);
            view.put("responseCode", "SUCCESS".equals(txn.status) ? "00" : "FAILURE".equals(txn.status) ? "ZD" : "U09");
            view.put("responseMessage", txn.message);
        }
        return view;
    }

    JsonObject merchant(String merchantId) {
        return merchants.stream().filter(m -> text(m, "merchantId").equals(merchantId)).findFirst().orElse(null);
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    static Map<String, Object> answer(boolean status, String message, int statusCode) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("statusCode", statusCode);
        return answer;
    }

    static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
