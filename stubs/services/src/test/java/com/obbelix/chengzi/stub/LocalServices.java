// Stand-in for the poem service and the random-picture service, for runs here: a local HTTP server.
package com.obbelix.chengzi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * GET /one.json 回一句随机诗句 {"status":"success","data":{"content":".."}}，
 * GET /img 回三张纯色PNG中随机的一张。start() 把系统属性 jinrishici.url 和 chengzi.img.url 指向这里。
 */
public class LocalServices {

    private static HttpServer sServer;
    private static final Random sRandom = new Random();

    public static void start() throws IOException {
        List<String> poems;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LocalServices.class.getResourceAsStream("/poems.txt"), StandardCharsets.UTF_8))) {
            poems = reader.lines().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        }
        byte[][] images = new byte[3][];
        int[] colors = {0xC0504D, 0x4F81BD, 0x9BBB59};
        for (int i = 0; i < images.length; i++) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, colors[i]);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images[i] = out.toByteArray();
        }

        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/one.json", ex -> {
            String line = poems.get(sRandom.nextInt(poems.size()));
            // Only status and data.content are sent, unlike the real one.json response, whose data
            // also carries fields such as origin, with the poem's title and author, and which also
            // returns a token.
            send(ex, "application/json; charset=utf-8",
                    ("{\"status\":\"success\",\"data\":{\"content\":\"" + line + "\"}}").getBytes(StandardCharsets.UTF_8));
        });
        sServer.createContext("/img", ex -> send(ex, "image/png", images[sRandom.nextInt(images.length)]));
        sServer.start();

        String base = "http://127.0.0.1:" + sServer.getAddress().getPort();
        System.setProperty("jinrishici.url", base + "/one.json");
        System.setProperty("chengzi.img.url", base + "/img");
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
