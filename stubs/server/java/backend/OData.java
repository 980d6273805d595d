/*
 * Evaluates $filter, $select and $expand directly on in-memory JSON objects, taking each value's
 * type from the JSON itself rather than from a data model.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The part of OData the app sends: $filter (eq/ne/gt/ge/lt/le, and, or, not, parentheses, quoted
 * strings and numbers), $select (paths such as "Sessions/Attributes/ID") and $expand (navigation
 * properties left out unless expanded).
 */
final class OData {

    private OData() {
    }

    /** Parses a $filter; null or blank matches everything. */
    static Predicate<JsonObject> filter(String expression) {
        if (expression == null || expression.trim().isEmpty()) {
            return o -> true;
        }
        Parser parser = new Parser(tokens(expression));
        Predicate<JsonObject> predicate = parser.or();
        if (parser.pos != parser.tokens.size()) {
            throw new Server.Fail(400, "bad $filter near " + parser.tokens.get(parser.pos));
        }
        return predicate;
    }

    /**
     * Keeps the selected paths of each object (all when $select is blank) and drops the arrays of
     * objects that $expand does not name; keys in {@code always} stay whatever is selected.
     */
    static JsonObject shape(JsonObject source, String select, String expand, List<String> always) {
        JsonObject expanded = dropUnexpanded(source, expand == null ? null : split(expand), "");
        if (select == null || select.trim().isEmpty()) {
            return expanded;
        }
        JsonObject shaped = project(expanded, split(select));
        for (String key : always) {
            if (expanded.has(key)) {
                shaped.add(key, expanded.get(key));
            }
        }
        return shaped;
    }

    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static JsonObject dropUnexpanded(JsonObject source, List<String> expand, String prefix) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            String path = prefix + e.getKey();
            // A property counts as navigation only by its shape here: a non-empty array whose
            // first element is an object. An empty array is always kept. In OData, navigation
            // properties come from the service metadata and are left out unless expanded, whatever
            // their content.
            if (isNavigation(e.getValue())) {
                if (expand != null && !expand.contains(path)) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    items.add(dropUnexpanded(item.getAsJsonObject(), expand, path + "/"));
                }
                copy.add(e.getKey(), items);
            } else {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    private static boolean isNavigation(JsonElement value) {
        return value.isJsonArray() && value.getAsJsonArray().size() > 0
                && value.getAsJsonArray().get(0).isJsonObject();
    }

    private static JsonObject project(JsonObject source, List<String> paths) {
        Map<String, List<String>> byHead = new LinkedHashMap<>();
        for (String path : paths) {
            int slash = path.indexOf('/');
            String head = slash < 0 ? path : path.substring(0, slash);
            List<String> rest = byHead.computeIfAbsent(head, k -> new ArrayList<>());
            if (slash >= 0) {
                rest.add(path.substring(slash + 1));
            }
        }
        JsonObject shaped = new JsonObject();
        for (Map.Entry<String, List<String>> e : byHead.entrySet()) {
            JsonElement value = source.get(e.getKey());
            if (value == null) {
                continue;
            }
            if (e.getValue().isEmpty() || !isNavigation(value)) {
                shaped.add(e.getKey(), value);
            } else {
                JsonArray items = new JsonArray();
                for (JsonElement item : value.getAsJsonArray()) {
                    items.add(project(item.getAsJsonObject(), e.getValue()));
                }
                shaped.add(e.getKey(), items);
            }
        }
        return shaped;
    }

    private static List<String> tokens(String s) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                tokens.add(String.valueOf(c));
                i++;
            } else if (c == '\'') {
                StringBuilder literal = new StringBuilder("'");
                i++;
                while (i < s.length()) {
                    if (s.charAt(i) == '\'' && i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                        literal.append('\'');
                        i += 2;
                    } else if (s.charAt(i) == '\'') {
                        i++;
                        break;
                    } else {
                        literal.append(s.charAt(i++));
                    }
                }
                tokens.add(literal.toString());
            } else {
                int start = i;
                while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "()'".indexOf(s.charAt(i)) < 0) {
                    i++;
                }
                tokens.add(s.substring(start, i));
            }
        }
        return tokens;
    }

    private static final class Parser {
        final List<String> tokens;
        int pos;

        Parser(List<String> tokens) {
            this.tokens = tokens;
        }

        String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        String next() {
            if (pos >= tokens.size()) {
                throw new Server.Fail(400, "incomplete $filter");
            }
            return tokens.get(pos++);
        }

        Predicate<JsonObject> or() {
            Predicate<JsonObject> left = and();
            while (peek().equalsIgnoreCase("or")) {
                next();
                left = left.or(and());
            }
            return left;
        }

        Predicate<JsonObject> and() {
            Predicate<JsonObject> left = unary();
            while (peek().equalsIgnoreCase("and")) {
                next();
                left = left.and(unary());
            }
            return left;
        }

        Predicate<JsonObject> unary() {
            if (peek().equalsIgnoreCase("not")) {
                next();
                return unary().negate();
            }
            // Only comparisons, and, or, not and parentheses are parsed. A function call such as
            // contains(Name,'x') is read as a field followed by an operator "(" and ends in a 400
            // error, whereas OData defines such functions for $filter.
            if (peek().equals("(")) {
                next();
                Predicate<JsonObject> inner = or();
                if (!next().equals(")")) {
                    throw new Server.Fail(400, "unbalanced $filter");
                }
                return inner;
            }
            String field = next();
            String op = next().toLowerCase();
            String literal = next();
            return o -> compare(o.get(field), op, literal);
        }
    }

    private static boolean compare(JsonElement value, String op, String literal) {
        // The literal null is never recognised. It fails as a number, so "Field eq null" matches
        // no object and "Field ne null" matches every object, unlike OData, where eq null matches
        // fields whose value is null.
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return op.equals("ne");
        }
        int order;
        if (literal.startsWith("'")) {
            order = value.getAsString().compareTo(literal.substring(1));
        } else if (literal.equals("true") || literal.equals("false")) {
            order = value.getAsString().equals(literal) ? 0 : 1;
        } else {
            try {
                order = Double.compare(value.getAsDouble(), Double.parseDouble(literal));
            } catch (NumberFormatException e) {
                return op.equals("ne");
            }
        }
        switch (op) {
            case "eq": return order == 0;
            case "ne": return order != 0;
            case "gt": return order > 0;
            case "ge": return order >= 0;
            case "lt": return order < 0;
            case "le": return order <= 0;
            default: throw new Server.Fail(400, "unknown operator " + op);
        }
    }
}
