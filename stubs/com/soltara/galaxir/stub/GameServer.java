// Stand-in for the online game server, on 127.0.0.1: TCP at ServerAddress.LOCAL's port, one
// '\n'-terminated line per message, and the UDP relay on port 8888:
//   0 login (a new login creates the account, a known one must give its password), 3 enter the
//   room, 6 profile and rankings (21), 2 players online (6), 12 status and 14 country (sent on to
//   the others as 5), 1 chat (4 to the others), 4 invite (12 to the invited, 11 when absent),
//   5;target;payload (payload to target), 7/8 a result, 9/10 tournament wait (two waiters are
//   paired with 14). A player who leaves is sent to the others as 7.
//   UDP "target;payload": "0;echo;" addressed to oneself records the sender's endpoint; any other
//   payload goes to the target's recorded endpoint.
// getReceived(login) returns the lines a player has sent.
package com.soltara.galaxir.stub;

import com.soltara.galaxir.ServerAddress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    public static final int UDP_PORT = 8888;

    static class Account {
        final String login;
        final String password;
        int[] wins = new int[3];
        int[] defeats = new int[3];
        String country = "us";
        int status;
        final List<String> received = new ArrayList<String>();

        Account(String login, String password) {
            this.login = login;
            this.password = password;
        }

        String stats(int[] values) {
            return values[0] + ":" + values[1] + ":" + values[2];
        }
    }

    class Client implements Runnable {
        final Socket socket;
        final Writer out;
        Account account;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        }

        void send(String line) {
            try {
                synchronized (out) {
                    out.write(line + "\n");
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    handle(this, line);
                }
            } catch (IOException e) {
                // the player left
            }
            left(this);
        }
    }

    private final ServerSocket serverSocket;
    private final DatagramSocket udpSocket;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Client> online = new LinkedHashMap<String, Client>();
    private final Map<String, SocketAddress> endpoints = new LinkedHashMap<String, SocketAddress>();
    private final List<Client> clients = new ArrayList<Client>();
    private String tournamentWaiter;

    private GameServer(int tcpPort, int udpPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(local, tcpPort));
        udpSocket = new DatagramSocket(new InetSocketAddress(local, udpPort));
        new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "GameServer-tcp").start();
        new Thread(new Runnable() {
            public void run() {
                relay();
            }
        }, "GameServer-udp").start();
    }

    public static GameServer start() throws IOException {
        return new GameServer(ServerAddress.LOCAL.getPort(), UDP_PORT);
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        udpSocket.close();
        synchronized (this) {
            for (Client c : new ArrayList<Client>(clients)) {
                c.close();
            }
        }
    }

    public synchronized List<String> getReceived(String login) {
        Account a = accounts.get(login);
        return a == null ? new ArrayList<String>() : new ArrayList<String>(a.received);
    }

    private void accept() {
        try {
            while (true) {
                Socket s = serverSocket.accept();
                Client c = new Client(s);
                synchronized (this) {
                    clients.add(c);
                }
                new Thread(c, "GameServer-client").start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void relay() {
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                udpSocket.receive(p);
                String data = new String(p.getData(), 0, p.getLength(), "UTF-8");
                int sep = data.indexOf(';');
                if (sep < 0) {
                    continue;
                }
                String target = data.substring(0, sep);
                String payload = data.substring(sep + 1);
                SocketAddress to;
                synchronized (this) {
                    if (payload.startsWith("0;")) {
                        endpoints.put(target, p.getSocketAddress());
                        continue;
                    }
                    to = endpoints.get(target);
                }
                if (to != null) {
                    byte[] bytes = payload.getBytes("UTF-8");
                    udpSocket.send(new DatagramPacket(bytes, bytes.length, to));
                }
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private synchronized void handle(Client c, String line) {
        String[] m = line.split(";", -1);
        if (c.account == null && !m[0].equals("0")) {
            return;
        }
        Account me = c.account;
        if (me != null) {
            me.received.add(line);
        }
        switch (m[0]) {
            case "0":
                login(c, m, line);
                break;
            case "3":
                c.send("4;Welcome, <b>" + me.login + "</b>!");
                break;
            case "6":
                c.send(profile(me));
                break;
            case "2":
                StringBuilder sb = new StringBuilder("6;0;0;0");
                for (String name : online.keySet()) {
                    Account a = accounts.get(name);
                    sb.append(';').append(a.login).append(';').append(a.stats(a.wins)).append(';')
                            .append(a.stats(a.defeats)).append(';').append(ranks(a)).append(';')
                            .append(a.status).append(";0;").append(a.country);
                }
                c.send(sb.toString());
                break;
            case "12":
                me.status = Integer.parseInt(m[2]);
                toOthers(c, update(me));
                break;
            case "14":
                me.country = m[2];
                toOthers(c, update(me));
                break;
            case "1":
                toOthers(c, "4;<b>" + me.login + "</b>: " + escape(line.substring(line.indexOf(';', 2) + 1)));
                break;
            case "4": {
                Client invited = online.get(m[2]);
                if (invited == null) {
                    c.send("11");
                } else {
                    invited.send("12;" + me.login);
                }
                break;
            }
            case "5": {
                Client target = online.get(m[1]);
                if (target != null) {
                    target.send(line.substring(m[0].length() + m[1].length() + 2));
                }
                break;
            }
            case "7":
            case "8":
                int[] counts = m[0].equals("7") ? me.wins : me.defeats;
                for (int i = 0; i < 3; i++) {
                    counts[i]++;
                }
                toOthers(c, update(me));
                break;
            case "9":
                if (tournamentWaiter == null || tournamentWaiter.equals(me.login) || !online.containsKey(tournamentWaiter)) {
                    tournamentWaiter = me.login;
                } else {
                    online.get(tournamentWaiter).send("14;" + me.login + ";" + m[2] + ";" + m[3] + ";" + m[4] + ";" + m[5] + ";" + m[6]);
                    tournamentWaiter = null;
                }
                break;
            case "10":
                if (me.login.equals(tournamentWaiter)) {
                    tournamentWaiter = null;
                }
                break;
            default:
                break;
        }
    }

    private void login(Client c, String[] m, String line) {
        String login = m[1].split(":")[0];
        String password = m.length > 2 ? m[2] : "";
        Account a = accounts.get(login);
        if (a == null) {
            a = new Account(login, password);
            accounts.put(login, a);
        } else if (!a.password.equals(password)) {
            c.send("1;wrong password");
            return;
        }
        Client other = online.get(login);
        if (other != null && other != c) {
            c.send("44");
            return;
        }
        if (c.account != null && c.account != a) {
            online.remove(c.account.login);
        }
        a.received.add(line);
        c.account = a;
        a.status = 0;
        if (m.length > 4 && m[4].length() > 0) {
            a.country = m[4];
        }
        online.put(login, c);
        c.send("0;" + login + ";KEY" + login);
        toOthers(c, update(a));
    }

    private synchronized void left(Client c) {
        clients.remove(c);
        if (c.account != null && online.get(c.account.login) == c) {
            online.remove(c.account.login);
            endpoints.remove(c.account.login);
            if (c.account.login.equals(tournamentWaiter)) {
                tournamentWaiter = null;
            }
            for (Client other : online.values()) {
                other.send("7;" + c.account.login);
            }
        }
    }

    private void toOthers(Client c, String line) {
        for (Client other : online.values()) {
            if (other != c) {
                other.send(line);
            }
        }
    }

    private String update(Account a) {
        return "5;" + a.login + ";" + ranks(a) + ";" + a.stats(a.wins) + ";" + a.stats(a.defeats) + ";" + a.status + ";0;" + a.country;
    }

    // Each period's rank: the place by wins, then fewer defeats, among all accounts.
    private List<Account> ranking(final int period) {
        List<Account> list = new ArrayList<Account>(accounts.values());
        Collections.sort(list, new Comparator<Account>() {
            public int compare(Account x, Account y) {
                return x.wins[period] != y.wins[period] ? y.wins[period] - x.wins[period] : x.defeats[period] - y.defeats[period];
            }
        });
        return list;
    }

    private String ranks(Account a) {
        return (ranking(0).indexOf(a) + 1) + ":" + (ranking(1).indexOf(a) + 1) + ":" + (ranking(2).indexOf(a) + 1);
    }

    private String profile(Account me) {
        StringBuilder sb = new StringBuilder("21;" + ranks(me) + ";" + accounts.size() + ";" + me.stats(me.wins) + ";" + me.stats(me.defeats));
        for (int period = 0; period < 3; period++) {
            List<Account> list = ranking(period);
            for (int i = 0; i < 10; i++) {
                if (i < list.size()) {
                    Account a = list.get(i);
                    sb.append(';').append(a.login).append(';').append(a.country).append(';').append(a.stats(a.wins)).append(';').append(a.stats(a.defeats));
                } else {
                    sb.append(";empty;us;0:0:0;0:0:0");
                }
            }
        }
        return sb.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
