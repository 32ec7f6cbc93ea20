package com.drareto.Iplus.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替代后台的内存数据：由一个数据文件（iplus-server-data.txt）装入的若干张表，每条记录是字段名到文本值的映射。
 * 文件格式：“== 表名”一行开始一张表，下一行是字段名，其后每行一条记录，字段间以 | 分隔，# 开头的行是注释。
 * 值里的 ${server} 换成本服务器地址（如 http://127.0.0.1:8080/），{+3d 09:00} 换成今天起第 3 天 09:00（{-2d} 为两天前 00:00）。
 */
public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern DAY = Pattern.compile("\\{([+-]\\d+)d(?: (\\d\\d:\\d\\d))?\\}");

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    public Store(String resource, String server) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8));
        List<Map<String, String>> table = null;
        String[] fields = null;
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("== ")) {
                table = rows(line.substring(3).trim());
                fields = null;
                continue;
            }
            String[] cells = line.split("\\|", -1);
            if (fields == null) {
                fields = cells;
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = fields[i].trim();
                }
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) {
                row.put(fields[i], i < cells.length ? expand(cells[i].trim(), server) : "");
            }
            table.add(row);
        }
        in.close();
    }

    private static String expand(String value, String server) {
        value = value.replace("${server}", server);
        Matcher m = DAY.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String day = LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString();
            m.appendReplacement(sb, day + " " + (m.group(2) == null ? "00:00" : m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** 当前时间，格式同数据里的时间 */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 一张表的全部记录（没有这张表时新建一张空表） */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) {
            rows = new CopyOnWriteArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** key 字段等于 value 的记录 */
    public List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (String.valueOf(value).equals(row.get(key))) {
                list.add(row);
            }
        }
        return list;
    }

    /** key 字段等于 value 的第一条记录，没有时为 null */
    public Map<String, String> find(String table, String key, String value) {
        List<Map<String, String>> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 加入一条记录；没有 id 时给它现有最大 id 加一 */
    public synchronized Map<String, String> add(String table, Map<String, String> row) {
        if (row.get("id") == null) {
            long max = 0;
            for (Map<String, String> r : rows(table)) {
                try {
                    max = Math.max(max, Long.parseLong(r.get("id")));
                } catch (NumberFormatException e) {
                    // 非数字 id 不参与编号
                }
            }
            row.put("id", String.valueOf(max + 1));
        }
        rows(table).add(row);
        return row;
    }

    public boolean remove(String table, Map<String, String> row) {
        return rows(table).remove(row);
    }

    /** settings 表里 key 的值 */
    public String setting(String key) {
        Map<String, String> row = find("settings", "key", key);
        return row == null ? "" : row.get("value");
    }
}
