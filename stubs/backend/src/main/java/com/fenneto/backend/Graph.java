// Stands in for Closetly's backend (the legacy REST API, swagger APIs and GraphQL): its GraphQL API, over the app's own schema
package com.fenneto.backend;

import com.google.gson.reflect.TypeToken;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphqlErrorException;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;

import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.fenneto.backend.Backend.flag;
import static com.fenneto.backend.Backend.list;
import static com.fenneto.backend.Backend.map;
import static com.fenneto.backend.Backend.num;
import static com.fenneto.backend.Backend.str;

/**
 * GraphQL with graphql-java over src/main/graphql/schema.graphqls. Every object is a map; a field's value is read
 * from the map by name, and a {@link Fetch} stored there is run with the field's arguments (lazy and relational
 * fields). Interfaces and unions resolve by the map's "__typename".
 */
class Graph {
    interface Fetch { Object get(DataFetchingEnvironment env) throws Exception; }

    private static final String BASE58 = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Backend b;
    private final GraphQL graphQL;

    Graph(Backend backend) throws java.io.IOException {
        b = backend;
        DataFetcher<Object> field = env -> {
            Object v = env.getSource() instanceof Map ? ((Map<?, ?>) env.getSource()).get(env.getField().getName()) : null;
            return v instanceof Fetch ? ((Fetch) v).get(env) : v;
        };
        TypeResolver byName = env -> env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get("__typename"));
        WiringFactory wiring = new WiringFactory() {
            public boolean providesTypeResolver(InterfaceWiringEnvironment e) { return true; }
            public TypeResolver getTypeResolver(InterfaceWiringEnvironment e) { return byName; }
            public boolean providesTypeResolver(UnionWiringEnvironment e) { return true; }
            public TypeResolver getTypeResolver(UnionWiringEnvironment e) { return byName; }
            public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment e) { return field; }
        };
        RuntimeWiring.Builder runtime = RuntimeWiring.newRuntimeWiring().wiringFactory(wiring);
        for (String scalar : new String[]{"URL", "Date", "Timestamp", "UUID"}) runtime.scalar(text(scalar));
        try (InputStreamReader schema = new InputStreamReader(Backend.resource("schema.graphqls"), StandardCharsets.UTF_8)) {
            graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), runtime.build())).build();
        }
    }

    /** Custom scalars travel as strings */
    @SuppressWarnings("deprecation")
    private static GraphQLScalarType text(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            public Object serialize(Object value) { return value.toString(); }
            public Object parseValue(Object input) { return input; }
            public Object parseLiteral(Object input) { return input instanceof StringValue ? ((StringValue) input).getValue() : input; }
        }).build();
    }

    /** POST {query, variables, operationName} as Apollo sends it; answers {data, errors} */
    Object execute(Backend.Call c) {
        Map<String, Object> request = Backend.GSON.fromJson(c.body, new TypeToken<Map<String, Object>>() {}.getType());
        @SuppressWarnings("unchecked") Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        return graphQL.execute(ExecutionInput.newExecutionInput().query((String) request.get("query"))
                .operationName((String) request.get("operationName")).variables(variables == null ? new HashMap<>() : variables)
                .root(root(c)).build()).toSpecification();
    }

    /** A GraphQL error as the app reads it: extensions.localizedDescription and status */
    private GraphqlErrorException error(Backend.Call c, String key, int status) {
        String message = b.text(c, key);
        return GraphqlErrorException.newErrorException().message(message)
                .extensions(map("localizedDescription", message, "status", status)).build();
    }

    private Map<String, Object> viewerUser(Backend.Call c) {
        if (c.me == null) throw error(c, "api_not_logged_in", 401);
        return c.me;
    }

    // ---- roots: Query and Mutation fields

    private Map<String, Object> root(Backend.Call c) {
        Map<String, Object> r = new HashMap<>();
        r.put("viewer", (Fetch) e -> viewer(viewerUser(c), c));
        r.put("user", (Fetch) e -> user(b.byId("users", e.getArgument("id")), c));
        r.put("product", (Fetch) e -> {
            Map<String, Object> p = b.byId("products", e.getArgument("id"));
            if (p != null && (c.me == null || !c.me.get("id").equals(p.get("seller")))) p.put("views", num(p, "views") + 1);
            return product(p, c);
        });
        r.put("productsConnection", (Fetch) e -> connection(products(e.getArgument("filterBy"), e.getArgument("orderBy")), e, p -> product(p, c)));
        r.put("alternatingContent", (Fetch) e -> b.table("feed_items").stream().map(item -> feedItem(item, c)).collect(Collectors.toList()));
        r.put("colors", (Fetch) e -> b.table("colors").stream().map(Graph::color).collect(Collectors.toList()));
        r.put("productDepartments", (Fetch) e -> b.table("departments").stream().map(this::department).collect(Collectors.toList()));
        r.put("productSizeTypes", b.table("size_types"));
        r.put("resolveUrl", (Fetch) e -> resolve(e.getArgument("url")));
        r.put("participateInExperiment", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            for (Object a : list(viewerUser(c), "allocations"))
                if (input.get("experimentId").equals(((Map<?, ?>) a).get("experimentId"))) ((Map<String, Object>) a).put("isParticipating", true);
            return map("clientMutationId", input.get("clientMutationId"));
        });
        Fetch baseViewer = (Fetch) r.get("viewer");
        r.put("viewer", (Fetch) e -> sellViewer((Map<String, Object>) baseViewer.get(e), c));
        r.put("productPriceRecommendation", (Fetch) e -> priceRecommendation(e));
        r.put("addProduct", (Fetch) e -> addProduct(e.getArgument("input"), c));
        r.put("updateProduct", (Fetch) e -> updateProduct(e.getArgument("input"), c));
        r.put("addToNextOutlet", (Fetch) e -> addToNextOutlet(e.getArgument("input"), c));
        return r;
    }

    /** Short links https://shortlink.example/u/<base58 user id> resolve to the closet; other links are canonical as they are */
    private Map<String, Object> resolve(String url) {
        if (Backend.empty(url)) return null;
        URI uri = URI.create(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("shortlink.example".equals(uri.getHost()) && path.startsWith("/u/")) {
            long id = 0;
            for (char ch : path.substring(3).toCharArray()) id = id * 58 + BASE58.indexOf(ch);
            Map<String, Object> u = b.byId("users", id);
            return u == null ? null : map("url", "https://fenneto.com/" + str(u, "language") + "/user/" + id);
        }
        return map("url", url);
    }

    // ---- object views

    private Map<String, Object> viewer(Map<String, Object> u, Backend.Call c) {
        return map("me", user(u, c), "allocations", list(u, "allocations"),
                "account", map("kycStatus", u.get("kyc_status"), "addresses", new ArrayList<>(), "defaultAddress", null,
                        "servicePoints", new ArrayList<>(), "buyerPickupEnabled", flag(u, "buyer_pickup"),
                        "phoneNumber", map("isVerified", flag(u, "phone_verified")),
                        "email", map("emailAddress", u.get("email"), "isVerified", flag(u, "activated")),
                        "hasSeenMigrationAnnouncement", flag(u, "has_seen_migration_announcement"),
                        "stripeAccount", map(), "canAddProduct", !flag(u, "banned")));
    }

    private String image(String folder, Object file) {
        return file == null ? null : b.baseUrl() + "/image/" + folder + "/" + file;
    }

    private static Map<String, Object> price(Object amount) {
        return amount == null ? null : map("currency", "EUR", "amount", ((Number) amount).intValue());
    }

    private Map<String, Object> user(Map<String, Object> u, Backend.Call c) {
        if (u == null) return null;
        Map<String, Object> department = b.byId("departments", u.get("default_department"));
        return map("__typename", "User", "id", u.get("id"), "displayName", u.get("first_name"),
                "followerCount", b.followers(u).size(), "followingCount", list(u, "following").size(),
                "favoriteCount", b.favorites(f -> u.get("id").equals(f.get("user_id"))).size(),
                "productCount", (int) b.table("products").stream().filter(p -> u.get("id").equals(p.get("seller")) && "ACTIVE".equals(p.get("state"))).count(),
                "isVerifiedUser", flag(u, "is_verified_user"),
                "profileImage", u.get("profile") == null ? null : map("url", image("profile", u.get("profile"))),
                "coverImage", u.get("cover") == null ? null : map("url", image("cover", u.get("cover"))),
                "rating", u.get("rating") == null ? null : map("rating", u.get("rating"), "ratingCount", num(u, "ratings")),
                "viewerIsFollowing", b.follows(c.me, u), "country", u.get("country"), "tradeEnabled", flag(u, "trade"), "badge", null,
                "hasConsentedToMigration", flag(u, "has_consented_to_migration"), "migratedPlatformUrl", u.get("migrated_platform_url"),
                "defaultDepartment", department(department == null ? b.table("departments").get(0) : department),
                "productsConnection", (Fetch) e -> connection(b.table("products").stream()
                        .filter(p -> u.get("id").equals(p.get("seller"))).collect(Collectors.toList()), e, p -> product(p, c)),
                "followersConnection", (Fetch) e -> connection(b.followers(u), e, f -> user(f, c)),
                "followingConnection", (Fetch) e -> connection(list(u, "following").stream()
                        .map(id -> b.byId("users", id)).collect(Collectors.toList()), e, f -> user(f, c)));
    }

    /** A colour is light when its first swatch's luma is over half */
    private static Map<String, Object> color(Map<String, Object> col) {
        int rgb = Integer.parseInt(list(col, "colors").get(0).toString().substring(1), 16);
        double luma = 0.299 * (rgb >> 16) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
        Map<String, Object> view = new HashMap<>(col);
        view.put("isLight", luma > 127.5);
        return view;
    }

    private Map<String, Object> department(Map<String, Object> d) {
        return map("id", d.get("id"), "title", d.get("title"), "isUnisexOptional", flag(d, "is_unisex_optional"),
                "categories", (Fetch) e -> list(d, "categories").stream().map(id -> category(b.byId("categories", id))).collect(Collectors.toList()));
    }

    private Map<String, Object> category(Map<String, Object> cat) {
        if (cat == null) return null;
        return map("id", cat.get("id"), "title", cat.get("title"), "isUnisex", flag(cat, "is_unisex"), "sizeTypeIds", list(cat, "size_type_ids"),
                "parent", (Fetch) e -> category(b.byId("categories", cat.get("parent"))),
                "children", (Fetch) e -> list(cat, "children").stream().map(id -> category(b.byId("categories", id))).collect(Collectors.toList()));
    }

    private Map<String, Object> shipper(Map<String, Object> s, Backend.Call c) {
        return map("id", s.get("id"), "name", s.get("name"), "code", s.get("code"), "logo", map("url", image("shipper", s.get("logo"))),
                "viewerHasEnabled", c.me != null && list(c.me, "enabled_shippers").contains(s.get("id")));
    }

    private Map<String, Object> parcelType(Map<String, Object> pt, Backend.Call c) {
        return map("id", pt.get("id"), "category", pt.get("category"), "description", pt.get("description"),
                "propertiesDescription", pt.get("properties_description"),
                "parcels", (Fetch) e -> list(pt, "parcels").stream().map(p -> parcel(pt, (Map<String, Object>) p, c)).collect(Collectors.toList()));
    }

    private Map<String, Object> parcel(Map<String, Object> pt, Map<String, Object> p, Backend.Call c) {
        return map("id", p.get("id"), "price", price(p.get("price")), "shipper", shipper(b.byId("shippers", p.get("shipper")), c),
                "shippingMethod", p.get("shipping_method"), "parcelType", (Fetch) e -> parcelType(pt, c));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> product(Map<String, Object> p, Backend.Call c) {
        if (p == null) return null;
        List<Object> images = list(p, "images");
        List<Map<String, Object>> sizes = b.table("size_types").stream().flatMap(t -> list(t, "options").stream())
                .map(o -> (Map<String, Object>) o).filter(o -> list(p, "sizes").contains(o.get("id"))).distinct().collect(Collectors.toList());
        List<Map<String, Object>> fans = b.favorites(f -> p.get("id").equals(f.get("product_id")));
        Map<String, Object> parcelType = b.byId("parcel_types", p.get("parcel_type"));
        return map("__typename", "Product", "id", p.get("id"), "sourceVariantId", p.get("source_variant_id"), "state", p.get("state"),
                "description", p.get("description"), "isUnisex", flag(p, "is_unisex"), "outlet", null, "condition", p.get("condition"),
                "viewerHasFavorited", c.me != null && fans.stream().anyMatch(f -> c.me.get("id").equals(f.get("user_id"))),
                "viewerHasInCart", c.me != null && list(c.me, "cart").contains(p.get("id")),
                "viewCount", num(p, "views"), "favoriteCount", fans.size(), "brand", map("name", p.get("brand")), "badge", null,
                "image", map("url", image("product/large", images.isEmpty() ? null : images.get(0))),
                "images", images.stream().map(f -> map("url", image("product", f))).collect(Collectors.toList()),
                "enlargedImages", images.stream().map(f -> map("url", image("product/large", f))).collect(Collectors.toList()),
                "price", price(p.get("price")), "originalPrice", price(p.get("original_price")),
                "bidding", flag(p, "bidding") ? map("highestBid", price(p.get("highest_bid")), "minimumBid", price(p.get("minimum_bid"))) : null,
                "outletDiscount", null, "blockReason", p.get("block_reason") == null ? null : map("description", p.get("block_reason")),
                "seller", (Fetch) e -> user(b.byId("users", p.get("seller")), c),
                "size", sizes.isEmpty() ? null : map("label", sizes.stream().map(o -> str(o, "title")).collect(Collectors.joining(", ")), "sizeOptions", sizes),
                "department", department(b.byId("departments", p.get("department"))),
                "category", (Fetch) e -> category(b.byId("categories", p.get("category"))),
                "colors", list(p, "colors").stream().map(id -> b.byId("colors", id)).collect(Collectors.toList()),
                "tags", list(p, "tags").stream().map(t -> map("name", t)).collect(Collectors.toList()),
                "favoritedByConnection", (Fetch) e -> map("nodes", fans.stream().map(f -> user(b.byId("users", f.get("user_id")), c)).collect(Collectors.toList()),
                        "pageInfo", map("endCursor", null, "hasNextPage", false)),
                "parcelType", parcelType == null ? null : parcelType(parcelType, c),
                "availableParcels", (Fetch) e -> parcelType == null ? new ArrayList<>() : list(parcelType, "parcels").stream()
                        .map(x -> (Map<String, Object>) x).filter(x -> e.getArgument("destination") == null
                                || list(b.byId("shippers", x.get("shipper")), "countries").contains(e.getArgument("destination")))
                        .map(x -> parcel(parcelType, x, c)).collect(Collectors.toList()),
                "buyerPickup", null);
    }

    private Map<String, Object> feedItem(Map<String, Object> item, Backend.Call c) {
        Map<String, Object> view = new HashMap<>(item);
        view.put("recommendedSellers", (Fetch) e -> b.table("users").stream()
                .filter(u -> u != c.me && !flag(u, "banned") && !b.follows(c.me, u) && b.table("products").stream().anyMatch(p -> u.get("id").equals(p.get("seller"))))
                .sorted(Comparator.comparing((Map<String, Object> u) -> b.followers(u).size()).reversed())
                .map(u -> user(u, c)).collect(Collectors.toList()));
        return map("position", num(item, "position"), "item", view);
    }

    // ---- lists

    /** ProductFilters and ProductsOrder over the active products */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> products(Map<String, Object> filter, String order) {
        Map<String, Object> f = filter == null ? new HashMap<>() : filter;
        String query = f.get("query") == null ? null : f.get("query").toString().toLowerCase();
        List<Map<String, Object>> found = b.table("products").stream().filter(p -> "ACTIVE".equals(p.get("state")))
                .filter(p -> query == null || (p.get("brand") + " " + p.get("description") + " " + p.get("tags")).toLowerCase().contains(query))
                .filter(p -> f.get("departmentId") == null || f.get("departmentId").equals(p.get("department"))
                        || (Boolean.TRUE.equals(f.get("includeUnisex")) && flag(p, "is_unisex")))
                .filter(p -> f.get("categoryId") == null || f.get("categoryId").equals(p.get("category"))
                        || f.get("categoryId").equals(str(b.byId("categories", p.get("category")), "parent")))
                .filter(p -> f.get("sizeIds") == null || list(p, "sizes").stream().anyMatch(((List<Object>) f.get("sizeIds"))::contains))
                .filter(p -> f.get("colorIds") == null || list(p, "colors").stream().anyMatch(((List<Object>) f.get("colorIds"))::contains))
                .filter(p -> f.get("minPrice") == null || num(p, "price") >= ((Number) f.get("minPrice")).intValue())
                .filter(p -> f.get("maxPrice") == null || num(p, "price") <= ((Number) f.get("maxPrice")).intValue())
                .filter(p -> f.get("conditions") == null || ((List<Object>) f.get("conditions")).contains(p.get("condition")))
                .filter(p -> f.get("condition") == null || f.get("condition").equals(p.get("condition")))
                .filter(p -> f.get("countries") == null || ((List<Object>) f.get("countries")).contains(str(b.byId("users", p.get("seller")), "country")))
                .filter(p -> !Boolean.TRUE.equals(f.get("onlyOutlet")) || p.get("outlet") != null)
                .collect(Collectors.toList());
        Comparator<Map<String, Object>> byId = Comparator.comparing(p -> Integer.parseInt(str(p, "id")));
        if ("NEWEST".equals(order)) found.sort(byId.reversed());
        else if ("CHEAPEST".equals(order)) found.sort(Comparator.comparing(p -> num(p, "price")));
        else if ("MOST_EXPENSIVE".equals(order)) found.sort(Comparator.comparing((Map<String, Object> p) -> num(p, "price")).reversed());
        else if ("MOST_VIEWED".equals(order)) found.sort(Comparator.comparing((Map<String, Object> p) -> num(p, "views")).reversed());
        return found;
    }

    /** A page of a connection: first, after (the cursor is the offset) */
    private static Map<String, Object> connection(List<Map<String, Object>> all, DataFetchingEnvironment e, Function<Map<String, Object>, Object> view) {
        int from = e.getArgument("after") == null ? 0 : Integer.parseInt(e.getArgument("after"));
        Integer first = e.getArgument("first");
        int to = Math.min(all.size(), first == null ? all.size() : from + first);
        List<Object> nodes = all.subList(Math.min(from, to), to).stream().map(view).collect(Collectors.toList());
        return map("nodes", nodes, "pageInfo", map("endCursor", String.valueOf(to), "hasNextPage", to < all.size()));
    }
    // ---- sell: the viewer's parcel types, outlet products and default address; adding, editing, outlet

    private static final int OUTLET_DISCOUNT = 20;

    private Map<String, Object> sellViewer(Map<String, Object> v, Backend.Call c) {
        Map<String, Object> u = c.me;
        v.put("parcelTypes", (Fetch) e -> {
            List<Map<String, Object>> all = b.table("parcel_types").stream().map(pt -> parcelType(pt, c)).collect(Collectors.toList());
            return map("stamps", all.stream().filter(pt -> String.valueOf(pt.get("category")).startsWith("STAMP")).collect(Collectors.toList()),
                    "parcelTypes", all.stream().filter(pt -> !String.valueOf(pt.get("category")).startsWith("STAMP")).collect(Collectors.toList()));
        });
        v.put("availableOutletProductsConnection", (Fetch) e -> connection(b.table("products").stream()
                .filter(p -> u.get("id").equals(p.get("seller")) && "ACTIVE".equals(p.get("state")) && p.get("outlet") == null)
                .collect(Collectors.toList()), e, p -> map("product", product(p, c), "discountPercentage", OUTLET_DISCOUNT,
                        "nextOutletPrice", price(num(p, "price") * (100 - OUTLET_DISCOUNT) / 100))));
        Map<String, Object> account = (Map<String, Object>) v.get("account");
        if (account.get("defaultAddress") == null) {
            Map<String, Object> a = b.find("addresses", x -> u.get("id").equals(x.get("user_id")) && flag(x, "is_default"));
            if (a != null) account.put("defaultAddress", address(a));
        }
        return v;
    }

    private Map<String, Object> address(Map<String, Object> a) {
        String street = a.get("street_name") + " " + a.get("house_number");
        return map("__typename", "UserAddress", "id", a.get("id"), "isDefault", flag(a, "is_default"), "name", a.get("name"),
                "streetName", a.get("street_name"), "houseNumber", a.get("house_number"), "postalCode", a.get("postal_code"),
                "city", a.get("city"), "country", a.get("country"),
                "address", (Fetch) e -> Boolean.TRUE.equals(e.getArgument("compact")) ? street + ", " + a.get("city")
                        : street + ", " + a.get("postal_code") + " " + a.get("city") + ", " + a.get("country"));
    }

    /** Low, fair and high prices of the active products in the category and condition (null when there are none) */
    private Map<String, Object> priceRecommendation(DataFetchingEnvironment e) {
        List<Integer> prices = b.table("products").stream().filter(p -> "ACTIVE".equals(p.get("state"))
                        && e.getArgument("categoryId").equals(p.get("category")) && e.getArgument("condition").equals(p.get("condition")))
                .map(p -> num(p, "price")).sorted().collect(Collectors.toList());
        if (prices.isEmpty()) return null;
        return map("lowPrice", price(prices.get(0)), "fairPrice", price(prices.get(prices.size() / 2)),
                "highPrice", price(prices.get(prices.size() - 1)), "fairPriceProductCount", prices.size());
    }

    private RuntimeException refused(Backend.Call c, String key) { return error(c, key, 422); }

    private Map<String, Object> addProduct(Map<String, Object> in, Backend.Call c) {
        Map<String, Object> u = viewerUser(c);
        if (flag(u, "banned") || !flag(u, "activated")) throw refused(c, "api_add_product_not_allowed");
        List<Object> images = (List<Object>) in.get("imageFileNames");
        if (images.isEmpty() || !images.stream().allMatch(f -> b.find("uploads", x -> f.equals(x.get("filename")) && u.get("id").equals(x.get("user_id"))) != null))
            throw refused(c, "add_product_too_few_photos");
        Map<String, Object> p = map("id", b.newId(), "seller", u.get("id"), "state", "ACTIVE", "views", 0, "images", new ArrayList<>(images));
        edit(p, in);
        b.table("products").add(p);
        return map("clientMutationId", in.get("clientMutationId"), "product", product(p, c));
    }

    private Map<String, Object> updateProduct(Map<String, Object> in, Backend.Call c) {
        Map<String, Object> p = b.byId("products", in.get("productId"));
        if (p == null || !viewerUser(c).get("id").equals(p.get("seller"))) throw refused(c, "api_product_unknown");
        edit(p, in);
        return map("clientMutationId", in.get("clientMutationId"));
    }

    /** Copies the given fields of an AddProductInput or UpdateProductInput onto the stored product */
    private static void edit(Map<String, Object> p, Map<String, Object> in) {
        String[][] fields = {{"brand", "brand"}, {"description", "description"}, {"price", "price"}, {"originalPrice", "original_price"},
                {"condition", "condition"}, {"subcategoryId", "category"}, {"departmentId", "department"}, {"isUnisex", "is_unisex"},
                {"biddingEnabled", "bidding"}, {"parcelTypeId", "parcel_type"}, {"sizeIds", "sizes"}, {"colorIds", "colors"},
                {"tags", "tags"}, {"imageFileNames", "images"}};
        for (String[] f : fields) if (in.get(f[0]) != null) p.put(f[1], in.get(f[0]));
    }

    private Map<String, Object> addToNextOutlet(Map<String, Object> in, Backend.Call c) {
        Map<String, Object> u = viewerUser(c);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Object id : (List<Object>) in.get("productIds")) {
            Map<String, Object> p = b.byId("products", id);
            if (p == null || !u.get("id").equals(p.get("seller")) || !"ACTIVE".equals(p.get("state")) || p.get("outlet") != null)
                throw refused(c, "api_product_unknown");
            products.add(p);
        }
        String startsOn = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.FRIDAY)) + "T09:00:00.000Z"; // as the app parses it (ISO with millis)
        Map<String, Object> outlet = b.find("outlets", o -> startsOn.equals(o.get("startsOn")));
        if (outlet == null) b.table("outlets").add(outlet = map("id", b.newId(), "startsOn", startsOn, "state", "PENDING"));
        for (Map<String, Object> p : products) {
            p.put("outlet", outlet.get("id"));
            p.put("pre_outlet_price", p.get("price"));
            p.put("price", num(p, "price") * (100 - OUTLET_DISCOUNT) / 100);
        }
        return map("clientMutationId", in.get("clientMutationId"), "outlet", outlet);
    }
}
