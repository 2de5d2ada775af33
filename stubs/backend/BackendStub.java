/*
 * BackendStub stands in for the recharge / money-transfer / plan back end that can't be had here.
 *
 * A small HTTP server (plain JDK: ServerSocket and a thread a connection) with its state in memory, seeded from
 * one data file (stubs/seed.txt, format described there). The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests arrive in proxy form
 * "GET http://<any host>/<path>?<query> HTTP/1.1"; the raw request line is read by hand (the plan URLs hold
 * %7C-separated pairs in Url=) and routed on the last segment of its path, case-insensitively. Every request is
 * checked (user and PIN, balance, sender limit) and changes or reads the state; nothing is canned. Texts a real
 * server would send by SMS are printed as "SMS to <mobile>: <text>" and kept for tests (sentSms()).
 *
 * Run alone: java -cp target/test-classes backend.BackendStub [port, default 8089] [seed file, default stubs/seed.txt]
 */
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class BackendStub {
    private static final String BAD_LOGIN = "Invalid Mobile No or PIN";
    private static final String NOT_REGISTERED = "Customer Not Registered";

    private static final class User {
        String mobile, pin, name, type, parent;
        BigDecimal balance, outstanding;
    }

    private static final class Sender {
        String mobile, name;
        BigDecimal limit;
        final List<Ben> bens = new ArrayList<>();
    }

    private static final class Ben {
        String id, name, account, ifsc, mobile, bank;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<String[]>> commissions = new HashMap<>();
    private final Map<String, String[]> operators = new LinkedHashMap<>(); // upper-case code -> code, name, kind
    private final List<String[]> circles = new ArrayList<>();              // name, aliases...
    private final List<String[]> plans = new ArrayList<>();                // operator, circle, rs, desc
    private final List<String[]> roffers = new ArrayList<>();              // operator, rs, desc
    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final List<String[]> banks = new ArrayList<>();                // name, ifsc, code
    private final List<String[]> accounts = new ArrayList<>();             // account, ifsc, holder
    private final List<Map<String, String>> transfers = new ArrayList<>(); // rows of TransactionList, oldest first
    private final List<String> ledger = new ArrayList<>();                 // recharges and bill payments done
    private final Map<String, String[]> pendingOtps = new HashMap<>();     // trans_id -> otp, sender, recipientId
    private final List<String> sms = new ArrayList<>();
    private BigDecimal chargePercent = new BigDecimal("1.00");
    private BigDecimal chargeMinimum = new BigDecimal("10.00");
    private BigDecimal maxPerTransfer = new BigDecimal("5000.00");
    private int seq = 1000;
    private final Random random = new SecureRandom();
    private ServerSocket server;
    private Thread acceptThread;

    private BackendStub() {
    }

    // ------------------------------------------------------------------ public API

    /** Loads the seed and listens on 127.0.0.1:port (0 = a free port). */
    public static BackendStub start(int port, Path seedFile) throws IOException {
        BackendStub stub = new BackendStub();
        stub.load(seedFile);
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        stub.server = socket;
        stub.acceptThread = new Thread(stub::acceptLoop, "BackendStub-" + socket.getLocalPort());
        stub.acceptThread.setDaemon(true);
        stub.acceptThread.start();
        return stub;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** Every SMS text "sent" so far (PIN resets, beneficiary OTPs), oldest first. */
    public synchronized List<String> sentSms() {
        return new ArrayList<>(sms);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/seed.txt");
        BackendStub stub = start(port, seed);
        System.out.println("BackendStub (stand-in back end) listening on 127.0.0.1 port " + stub.port());
        System.out.println("Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port());
        stub.acceptThread.join();
    }

    // ------------------------------------------------------------------ seed

    private void load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                loadRecord(f);
            } catch (RuntimeException e) {
                throw new IOException(file + " line " + (n + 1) + ": " + e.getMessage() + ": " + line, e);
            }
        }
    }

    private void loadRecord(String[] f) {
        switch (f[0].toLowerCase(Locale.ROOT)) {
            case "user": {
                need(f, 8);
                User u = new User();
                u.mobile = f[1]; u.pin = f[2]; u.name = f[3]; u.type = f[4];
                u.balance = money(f[5]); u.outstanding = money(f[6]);
                u.parent = f[7].equals("-") ? "" : f[7];
                users.put(u.mobile, u);
                break;
            }
            case "commission":
                need(f, 7);
                commissions.computeIfAbsent(f[1], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 7));
                break;
            case "operator":
                need(f, 4);
                operators.put(f[1].toUpperCase(Locale.ROOT), new String[] {f[1], f[2], f[3].toLowerCase(Locale.ROOT)});
                break;
            case "circle":
                need(f, 2);
                circles.add(Arrays.copyOfRange(f, 1, f.length));
                break;
            case "plan":
                need(f, 5);
                plans.add(Arrays.copyOfRange(f, 1, 5));
                break;
            case "roffer":
                need(f, 4);
                roffers.add(Arrays.copyOfRange(f, 1, 4));
                break;
            case "sender": {
                need(f, 4);
                Sender s = new Sender();
                s.mobile = f[1]; s.name = f[2]; s.limit = money(f[3]);
                senders.put(s.mobile, s);
                break;
            }
            case "bank":
                need(f, 4);
                banks.add(Arrays.copyOfRange(f, 1, 4));
                break;
            case "account":
                need(f, 4);
                accounts.add(Arrays.copyOfRange(f, 1, 4));
                break;
            case "beneficiary": {
                need(f, 8);
                Sender s = senders.get(f[1]);
                if (s == null) throw new IllegalArgumentException("sender " + f[1] + " not defined above");
                Ben b = new Ben();
                b.id = f[2]; b.name = f[3]; b.account = f[4]; b.ifsc = f[5]; b.mobile = f[6]; b.bank = f[7];
                s.bens.add(b);
                break;
            }
            case "transfer":
                need(f, 4);
                chargePercent = new BigDecimal(f[1]);
                chargeMinimum = money(f[2]);
                maxPerTransfer = money(f[3]);
                break;
            default:
                throw new IllegalArgumentException("unknown record kind '" + f[0] + "'");
        }
    }

    private static void need(String[] f, int count) {
        if (f.length < count) throw new IllegalArgumentException("needs " + count + " fields");
    }

    // ------------------------------------------------------------------ HTTP

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "BackendStub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.trim().isEmpty()) return;
            String header;
            while ((header = readLine(in)) != null && !header.isEmpty()) {
                // headers are not needed
            }
            String[] reply; // status line, content type, body
            try {
                reply = handle(requestLine);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new String[] {"500 Internal Server Error", "text/plain", "Server error: " + e};
            }
            byte[] body = reply[2].getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + reply[0] + "\r\nContent-Type: " + reply[1] + "; charset=utf-8\r\n"
                    + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away; nothing to do
        }
    }

    /** One line of the request head, bytes kept as ISO-8859-1 chars (decoded later). */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (buf.size() > 65536) throw new IOException("request line too long");
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) return null;
        String s = buf.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Splits "METHOD target HTTP/1.1" by hand (the target may hold spaces, '<', '>', '|'). */
    private String[] handle(String requestLine) {
        String line = requestLine.trim();
        int sp = line.indexOf(' ');
        String target = sp < 0 ? "" : line.substring(sp + 1);
        int version = target.lastIndexOf(" HTTP/");
        if (version >= 0) target = target.substring(0, version);
        target = target.trim();
        if (!target.startsWith("/")) { // proxy form: drop scheme and host
            int scheme = target.indexOf("://");
            int slash = target.indexOf('/', scheme < 0 ? 0 : scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> p = parseQuery(q < 0 ? "" : target.substring(q + 1));
        while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        return route(name, p);
    }

    private synchronized String[] route(String name, Map<String, String> p) {
        switch (name) {
            case "apis.aspx": return new String[] {"200 OK", "text/plain", apis(p)};
            case "balance": return json(balance(p));
            case "commissionlist": return json(commissionList(p));
            case "outstadingbalance": return json(outstanding(p));
            case "getdownlineoutstandinglist": return json(downline(p));
            case "validatecustomer": return json(validateCustomer(p));
            case "banklist": return json(bankList(p));
            case "allbeneficiary": return json(allBeneficiary(p));
            case "addbeneficiary": return json(addBeneficiary(p));
            case "addbeneficiaryotp": return json(addBeneficiaryOtp(p));
            case "verifybeneficiary": return json(verifyBeneficiary(p));
            case "dmrcharges": return json(dmrCharges(p));
            case "moneytransfer": return json(moneyTransfer(p));
            case "transactionlist": return json(transactionList(p));
            case "roffer": return json(rOffer(p));
            case "simple": return json(simplePlans(p));
            default: return new String[] {"404 Not Found", "text/plain", "Not Found: " + name};
        }
    }

    private static String[] json(Json body) {
        return new String[] {"200 OK", "application/json", body.toString()};
    }

    /** key=value pairs split on '&', URL-decoded (URLEncoder form); keys case-insensitive, first one wins. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq));
            p.putIfAbsent(key, eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return p;
    }

    /** Lenient URL decoding: '+' is a space, %XX a byte, anything else (also a bad '%') stays; bytes are UTF-8. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c < 256) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /** A parameter, trimmed; missing gives "". */
    private static String param(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private User auth(Map<String, String> p) {
        User u = users.get(param(p, "MobileNo"));
        return u != null && u.pin.equals(param(p, "PinNo")) ? u : null;
    }

    // ------------------------------------------------------------------ APIs.aspx (plain text)

    private String apis(Map<String, String> p) {
        String mob = param(p, "Mob");
        String message = param(p, "message");
        String[] t = message.isEmpty() ? new String[0] : message.split("\\s+");
        if (t.length == 0) return "Invalid Request. Message is empty.";
        if (t[0].equalsIgnoreCase("Rstpin")) return resetPin(mob);
        User u = users.get(mob);
        if (u == null || t.length < 2 || !u.pin.equals(t[t.length - 1])) return BAD_LOGIN;
        return t[0].equalsIgnoreCase("BP") ? billPay(u, t) : recharge(u, t);
    }

    private String resetPin(String mob) {
        User u = users.get(mob);
        if (u == null) return "Mobile No " + mob + " is not registered.";
        String pin;
        do {
            pin = String.format("%04d", random.nextInt(10000));
        } while (pin.equals(u.pin));
        u.pin = pin;
        sendSms(mob, "Your PIN has been reset. Your new PIN is " + pin + ". Do not share it with anyone.");
        return "Your PIN has been reset and sent by SMS to " + mob;
    }

    private String recharge(User u, String[] t) {
        if (t.length != 4) return "Invalid Request Format. Send: <Operator Code> <Mobile No> <Amount> <PIN>";
        String[] op = operators.get(t[0].toUpperCase(Locale.ROOT));
        if (op == null || op[2].equals("biller")) return "Recharge Failed. Invalid Operator Code " + t[0];
        if (!t[1].matches("\\d{10}")) return "Recharge Failed. Invalid Mobile Number " + t[1];
        BigDecimal amount = amount(t[2]);
        if (amount == null) return "Recharge Failed. Invalid Amount " + t[2];
        if (u.balance.compareTo(amount) < 0) {
            return "Insufficient balance for Rs." + plain(amount) + ". Bal:" + money(u.balance);
        }
        u.balance = u.balance.subtract(amount);
        String id = "RC" + (++seq);
        ledger.add(id + " " + u.mobile + " " + op[0] + " " + t[1] + " " + money(amount));
        return "Recharge Success. " + op[0] + " " + t[1] + " Rs." + plain(amount) + " TxnId:" + id
                + " Bal:" + money(u.balance);
    }

    /** BP <code> <acc>-NA-NA-<name>-<mobile> <amount> <PIN>; the biller code may come URL-encoded once more. */
    private String billPay(User u, String[] t) {
        String format = "Invalid Request Format. Send: BP <Biller Code> <Account>-NA-NA-<Name>-<Mobile> <Amount> <PIN>";
        if (t.length < 5) return format;
        String[] op = operators.get(decode(t[1]).toUpperCase(Locale.ROOT));
        if (op == null || !op[2].equals("biller")) return "Bill Payment Failed. Invalid Biller Code " + decode(t[1]);
        String details = String.join(" ", Arrays.copyOfRange(t, 2, t.length - 2));
        int na = details.indexOf("-NA-NA-");
        int dash = details.lastIndexOf('-');
        if (na < 0 || dash < na + 6) return format;
        String account = details.substring(0, na).trim();
        String name = details.substring(na + 7, Math.max(dash, na + 7)).trim();
        String mobile = details.substring(dash + 1).trim();
        if (account.isEmpty()) return "Bill Payment Failed. Invalid Account Number";
        if (!mobile.matches("\\d{10}")) return "Bill Payment Failed. Invalid Mobile Number " + mobile;
        BigDecimal amount = amount(t[t.length - 2]);
        if (amount == null) return "Bill Payment Failed. Invalid Amount " + t[t.length - 2];
        if (u.balance.compareTo(amount) < 0) {
            return "Insufficient balance for Rs." + plain(amount) + ". Bal:" + money(u.balance);
        }
        u.balance = u.balance.subtract(amount);
        String id = "BP" + (++seq);
        ledger.add(id + " " + u.mobile + " " + op[0] + " " + account + " " + money(amount));
        return "Bill Payment Success. " + op[0] + " Acc:" + account + (name.isEmpty() ? "" : " Name:" + name)
                + " Rs." + plain(amount) + " TxnId:" + id + " Bal:" + money(u.balance);
    }

    // ------------------------------------------------------------------ AndroidApi.asmx (Status/Message/Data)

    private Json balance(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return Json.obj("Status", "False", "Message", BAD_LOGIN, "Data", null);
        return Json.obj("Status", "True", "Message", "Success", "Data", Json.obj("Balance", money(u.balance),
                "UserType", u.type, "UserName", u.name, "MobileNo", u.mobile));
    }

    private Json commissionList(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return Json.obj("Status", "False", "Message", BAD_LOGIN, "Data", new ArrayList<>());
        List<Json> rows = new ArrayList<>();
        for (String[] c : commissions.getOrDefault(u.mobile, new ArrayList<>())) {
            rows.add(Json.obj("ServiceName", c[0], "Commission", c[1], "SurCharge", c[2], "RechargeType", c[3],
                    "CommissionType", c[4]));
        }
        return Json.obj("Status", "True", "Message", rows.isEmpty() ? "No Data Found" : "Success", "Data", rows);
    }

    private Json outstanding(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return Json.obj("Status", "False", "Message", BAD_LOGIN, "Data", null);
        return Json.obj("Status", "True", "Message", "Success", "Data", Json.obj("UserName", u.name,
                "MobileNo", u.mobile, "OutstandingAmount", money(u.outstanding)));
    }

    /** The users whose parent is the caller; Cid (a child's mobile), when given, picks one of them. */
    private Json downline(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return Json.obj("Status", "False", "Message", BAD_LOGIN, "Data", new ArrayList<>());
        String cid = param(p, "Cid");
        List<Json> rows = new ArrayList<>();
        for (User c : users.values()) {
            if (c.parent.equals(u.mobile) && (cid.isEmpty() || cid.equals(c.mobile))) {
                rows.add(Json.obj("UserName", c.name, "MobileNo", c.mobile, "OutstandingAmount", money(c.outstanding)));
            }
        }
        return Json.obj("Status", "True", "Message", rows.isEmpty() ? "No Data Found" : "Success", "Data", rows);
    }

    // ------------------------------------------------------------------ money transfer (status/message/data)

    private Json validateCustomer(Map<String, String> p) {
        if (auth(p) == null) return Json.obj("status", "False", "message", BAD_LOGIN, "data", null);
        Sender s = senders.get(param(p, "MobileNumber"));
        if (s == null) return Json.obj("status", "False", "message", NOT_REGISTERED, "data", null);
        return Json.obj("status", "True", "message", "Customer Found", "data",
                Json.obj("name", s.name, "mobile", s.mobile, "limit", money(s.limit)));
    }

    private Json bankList(Map<String, String> p) {
        if (auth(p) == null) return Json.obj("status", "False", "message", BAD_LOGIN, "data", new ArrayList<>());
        List<Json> rows = new ArrayList<>();
        for (String[] b : banks) rows.add(Json.obj("bankName", b[0], "ifsc", b[1], "bankCode", b[2]));
        return Json.obj("status", "True", "message", "Success", "data", rows);
    }

    private Json allBeneficiary(Map<String, String> p) {
        if (auth(p) == null) return Json.obj("status", "False", "message", BAD_LOGIN, "data", null);
        Sender s = senders.get(param(p, "MobileNumber"));
        if (s == null) return Json.obj("status", "False", "message", NOT_REGISTERED, "data", null);
        List<Json> rows = new ArrayList<>();
        for (Ben b : s.bens) {
            rows.add(Json.obj("recipientId", b.id, "recipientName", b.name, "udf1", b.account, "udf2", b.ifsc,
                    "mobileNo", b.mobile, "bankName", b.bank));
        }
        return Json.obj("status", "True", "message", "Success", "data",
                Json.obj("status", "True", "message", rows.isEmpty() ? "No Beneficiary Found" : "Success", "data", rows));
    }

    private static Json addFailure(String why) {
        return Json.obj("status", "False", "message", why, "data", Json.obj("status", "False", "message", why, "data", null));
    }

    /** Adds the beneficiary at once and "sends" the sender an OTP, kept under a new trans_id. */
    private Json addBeneficiary(Map<String, String> p) {
        if (auth(p) == null) return addFailure(BAD_LOGIN);
        Sender s = senders.get(param(p, "MobileNumber"));
        if (s == null) return addFailure(NOT_REGISTERED);
        String name = param(p, "BenName");
        String account = param(p, "AccountNo");
        String ifsc = param(p, "IFSC").toUpperCase(Locale.ROOT);
        String mobile = param(p, "BenMobile");
        if (name.length() < 2) return addFailure("Invalid Beneficiary Name");
        if (!account.matches("\\d{6,20}")) return addFailure("Invalid Account Number");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return addFailure("Invalid IFSC Code");
        if (mobile.isEmpty()) mobile = s.mobile;
        else if (!mobile.matches("\\d{10}")) return addFailure("Invalid Beneficiary Mobile No");
        for (Ben b : s.bens) {
            if (b.account.equals(account) && b.ifsc.equalsIgnoreCase(ifsc)) {
                return addFailure("Beneficiary already registered with Account No " + account);
            }
        }
        Ben b = new Ben();
        b.id = newRecipientId();
        b.name = name; b.account = account; b.ifsc = ifsc; b.mobile = mobile;
        b.bank = bankName(param(p, "BankCode"), ifsc);
        s.bens.add(b);
        String ref = "BT" + (++seq);
        String otp = String.format("%06d", random.nextInt(1000000));
        pendingOtps.put(ref, new String[] {otp, s.mobile, b.id});
        sendSms(s.mobile, "Your OTP is " + otp + " to add beneficiary " + name + " (A/c " + account + "). Ref " + ref);
        return Json.obj("status", "True", "message", "Beneficiary Added", "data", Json.obj("status", "True",
                "message", "Beneficiary " + name + " added successfully", "data", Json.obj("status", "1",
                        "message", "OTP sent to " + s.mobile + ".", "otp_status", "1",
                        "remarks", "Enter the OTP to confirm the beneficiary.", "trans_id", ref, "recipientId", b.id)));
    }

    private String newRecipientId() {
        while (true) {
            String id = "R" + (++seq);
            boolean used = false;
            for (Sender s : senders.values()) for (Ben b : s.bens) used |= b.id.equalsIgnoreCase(id);
            if (!used) return id;
        }
    }

    /** The bank by its code, else by the IFSC's first four letters, else those letters. */
    private String bankName(String code, String ifsc) {
        for (String[] b : banks) if (!code.isEmpty() && b[2].equalsIgnoreCase(code)) return b[0];
        for (String[] b : banks) if (b[1].regionMatches(true, 0, ifsc, 0, 4)) return b[0];
        return ifsc.substring(0, 4);
    }

    private Json addBeneficiaryOtp(Map<String, String> p) {
        String why;
        String[] pending = pendingOtps.get(param(p, "TransactionId"));
        String sender = param(p, "MobileNumber");
        if (auth(p) == null) why = BAD_LOGIN;
        else if (pending == null) why = "Invalid Transaction Id";
        else if (!sender.isEmpty() && !sender.equals(pending[1])) why = "Transaction Id does not belong to " + sender;
        else if (!pending[0].equals(param(p, "OTP"))) why = "Invalid OTP";
        else {
            pendingOtps.remove(param(p, "TransactionId"));
            return Json.obj("data", Json.obj("status", "True", "message", "Beneficiary confirmed successfully"));
        }
        return Json.obj("data", Json.obj("status", "False", "message", why));
    }

    /** Looks the account and IFSC up among the seed's bank accounts; returns the holder's name. */
    private Json verifyBeneficiary(Map<String, String> p) {
        String why;
        if (auth(p) == null) {
            why = BAD_LOGIN;
        } else {
            String account = param(p, "AccountNumber");
            String ifsc = param(p, "IFSCCode");
            for (String[] a : accounts) {
                if (a[0].equals(account) && a[1].equalsIgnoreCase(ifsc)) {
                    return Json.obj("message", "Account Verified", "data", Json.obj("status", "True",
                            "message", "Account Verified: " + a[2], "name", a[2]));
                }
            }
            why = "Account not found. Check the Account No and IFSC Code";
        }
        return Json.obj("message", why, "data", Json.obj("status", "False", "message", why, "name", ""));
    }

    /** The charge of one transfer: max(minimum, amount * percent / 100). */
    private BigDecimal charge(BigDecimal amount) {
        BigDecimal c = amount.multiply(chargePercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        return c.max(chargeMinimum);
    }

    /** For the whole amount, as the app sends it: parts of at most maxPerTransfer, each charged on its own. */
    private Json dmrCharges(Map<String, String> p) {
        if (auth(p) == null) return Json.obj("DMRCharge", "", "Message", BAD_LOGIN);
        BigDecimal amount = amount(param(p, "Amount"));
        if (amount == null) return Json.obj("DMRCharge", "", "Message", "Invalid Amount");
        BigDecimal rest = amount, total = BigDecimal.ZERO;
        int parts = 0;
        while (rest.compareTo(maxPerTransfer) > 0) {
            total = total.add(charge(maxPerTransfer));
            rest = rest.subtract(maxPerTransfer);
            parts++;
        }
        total = total.add(charge(rest));
        parts++;
        return Json.obj("DMRCharge", money(total), "Message", "Charge for Rs." + plain(amount)
                + (parts > 1 ? " in " + parts + " transfers" : ""));
    }

    private Json moneyTransfer(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return transferReply(false, BAD_LOGIN);
        if (!u.pin.equals(param(p, "PinNumber"))) return transferReply(false, "Invalid Transaction PIN");
        Sender s = senders.get(param(p, "MobileNumber"));
        if (s == null) return transferReply(false, NOT_REGISTERED);
        BigDecimal amount = amount(param(p, "Amount"));
        if (amount == null) return transferReply(false, "Invalid Amount");
        if (amount.compareTo(maxPerTransfer) > 0) {
            return transferReply(false, "Amount above Rs." + plain(maxPerTransfer) + " a transfer");
        }
        String type = param(p, "DMRType");
        if (!type.equals("1") && !type.equals("2")) return transferReply(false, "Invalid Transfer Type (IMPS or NEFT)");
        Ben ben = null;
        for (Ben b : s.bens) {
            if (b.id.equalsIgnoreCase(param(p, "RecipientId"))) ben = b;
        }
        if (ben == null) return transferReply(false, "Beneficiary not found");
        BigDecimal charge = charge(amount);
        String id = "DMT" + (++seq);
        String why = null;
        if (u.balance.compareTo(amount.add(charge)) < 0) {
            why = "Insufficient balance. Needed Rs." + money(amount.add(charge)) + " (charge Rs." + money(charge)
                    + "), Bal:" + money(u.balance);
        } else if (s.limit.compareTo(amount) < 0) {
            why = "Sender limit exceeded. Remaining limit Rs." + money(s.limit);
        }
        String bankRef = "";
        if (why == null) {
            u.balance = u.balance.subtract(amount.add(charge));
            s.limit = s.limit.subtract(amount);
            bankRef = String.format("%012d", 500000000000L + seq);
        }
        User parent = users.get(u.parent);
        User grand = parent == null ? null : users.get(parent.parent);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Id", String.valueOf(seq));
        row.put("TransactionId", id);
        row.put("RechargeId", String.valueOf(seq));
        row.put("MobileNo", s.mobile);
        row.put("RecipientId", ben.id);
        row.put("recipient_name", ben.name);
        row.put("recipient_mobile", ben.mobile);
        row.put("recipient_id_type", "ACCOUNT");
        row.put("accountno", ben.account);
        row.put("ifsc", ben.ifsc);
        row.put("bankName", ben.bank);
        row.put("Amount", money(amount));
        row.put("Charge", money(why == null ? charge : BigDecimal.ZERO));
        row.put("ServiceId", type);
        row.put("ServiceName", type.equals("2") ? "IMPS" : "NEFT");
        row.put("BankRefrenceNo", bankRef);
        row.put("CreatedBy", u.mobile);
        row.put("CreateByUserName", u.name);
        row.put("CreatedDate", "/Date(" + System.currentTimeMillis() + ")/");
        row.put("DistId", parent == null ? "" : parent.mobile);
        row.put("DistName", parent == null ? "" : parent.name);
        row.put("MdsId", grand == null ? "" : grand.mobile);
        row.put("MDSName", grand == null ? "" : grand.name);
        row.put("TransactionStatus", why == null ? "7" : "6");
        transfers.add(row);
        if (why != null) return transferReply(false, "Transaction Failed. " + why + " TxnId:" + id);
        return transferReply(true, "Transaction Successful. TxnId:" + id + " BankRef:" + bankRef + " Amount Rs."
                + money(amount) + " Charge Rs." + money(charge) + " Bal:" + money(u.balance));
    }

    private static Json transferReply(boolean ok, String message) {
        return Json.obj("status", ok ? "True" : "False", "message", message);
    }

    private Json transactionList(Map<String, String> p) {
        if (auth(p) == null) return Json.obj("status", "False", "message", BAD_LOGIN, "data", new ArrayList<>());
        String sender = param(p, "SenderMobileno");
        if (!senders.containsKey(sender)) return Json.obj("status", "False", "message", NOT_REGISTERED, "data", new ArrayList<>());
        List<Json> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            if (transfers.get(i).get("MobileNo").equals(sender)) rows.add(Json.obj(transfers.get(i)));
        }
        return Json.obj("status", "True", "message", rows.isEmpty() ? "No Transaction Found" : "Success", "data", rows);
    }

    // ------------------------------------------------------------------ plans (MPLAN)

    /** Url=apikey=..|offer=roffer|tel=..|operator=.. ('|' arrives as %7C); plain parameters count too. */
    private static Map<String, String> planParams(Map<String, String> p) {
        Map<String, String> r = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String url = p.getOrDefault("Url", "");
        if (url.contains("%7C") || url.contains("%7c")) url = decode(url);
        for (String pair : url.split("\\|")) {
            int eq = pair.indexOf('=');
            String v = pair.substring(eq + 1).trim();
            if (eq > 0) r.putIfAbsent(pair.substring(0, eq).trim(), v.contains("%") ? decode(v) : v);
        }
        for (Map.Entry<String, String> e : p.entrySet()) r.putIfAbsent(e.getKey(), e.getValue());
        return r;
    }

    /** An operator's code from its code or its name; "" if none. */
    private String operatorCode(String codeOrName) {
        String[] op = operators.get(codeOrName.toUpperCase(Locale.ROOT));
        if (op != null) return op[0];
        for (String[] o : operators.values()) if (norm(o[1]).equals(norm(codeOrName))) return o[0];
        return "";
    }

    /** A circle's name from its name or an alias, ignoring case, spaces and punctuation; "" if none. */
    private String circleName(String nameOrAlias) {
        for (String[] c : circles) for (String n : c) if (!norm(n).isEmpty() && norm(n).equals(norm(nameOrAlias))) return c[0];
        return "";
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private static Json plansReply(List<Json> records) {
        return Json.obj("status", records.isEmpty() ? 0 : 1, "records", records);
    }

    private Json rOffer(Map<String, String> p) {
        String op = operatorCode(param(planParams(p), "operator"));
        List<Json> records = new ArrayList<>();
        for (String[] r : roffers) if (!op.isEmpty() && r[0].equalsIgnoreCase(op)) records.add(Json.obj("rs", r[1], "desc", r[2]));
        return plansReply(records);
    }

    private Json simplePlans(Map<String, String> p) {
        Map<String, String> q = planParams(p);
        String op = operatorCode(param(q, "operator"));
        String circle = circleName(param(q, "cricle").isEmpty() ? param(q, "circle") : param(q, "cricle"));
        List<Json> records = new ArrayList<>();
        for (String[] r : plans) {
            if (!op.isEmpty() && !circle.isEmpty() && r[0].equalsIgnoreCase(op) && circleName(r[1]).equals(circle)) {
                records.add(Json.obj("rs", r[2], "desc", r[3]));
            }
        }
        return plansReply(records);
    }

    // ------------------------------------------------------------------ helpers

    private void sendSms(String mobile, String text) {
        sms.add(text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "100" for whole rupees, else "100.50". */
    private static String plain(BigDecimal b) {
        return b.signum() == 0 || b.stripTrailingZeros().scale() <= 0 ? b.setScale(0, RoundingMode.UNNECESSARY).toPlainString() : money(b);
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            return b.signum() > 0 && b.stripTrailingZeros().scale() <= 2 ? b.setScale(2, RoundingMode.UNNECESSARY) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
