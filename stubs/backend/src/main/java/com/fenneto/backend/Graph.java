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
        r.put("productsConnection", (Fetch) e -> {
            Map<String, Object> filterBy = e.getArgument("filterBy");
            if (c.me != null && filterBy != null && !Backend.empty((String) filterBy.get("query")) && e.getArgument("after") == null)
                remember(list(c.me, "recent_searches"), ((String) filterBy.get("query")).trim());
            return connection(products(filterBy, e.getArgument("orderBy")), e, p -> product(p, c));
        });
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
        r.put("searchSuggestions", (Fetch) e -> suggestions(c, e.getArgument("query")));
        r.put("usersConnection", (Fetch) e -> {
            String q = ((String) e.getArgument("query")).trim().toLowerCase();
            return map("pageInfo", map("endCursor", null, "hasNextPage", false), "nodes", q.isEmpty() ? new ArrayList<>() : b.table("users").stream()
                    .filter(u -> !flag(u, "banned") && (str(u, "first_name") + " " + str(u, "username")).toLowerCase().contains(q))
                    .map(u -> user(u, c)).collect(Collectors.toList()));
        });
        for (boolean on : new boolean[]{true, false}) r.put(on ? "followUser" : "unfollowUser", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), whom = b.byId("users", input.get("userId"));
            if (whom == null) throw error(c, "api_unknown_user", 404);
            List<Object> following = list(viewerUser(c), "following");
            following.remove(whom.get("id"));
            if (on) following.add(whom.get("id"));
            return map("clientMutationId", null);
        });
        r.put("updateCartGroup", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), g = cartGroup(c, input.get("groupId"));
            Map<String, Object> parcel = parcels(viewerUser(c), str(g, "seller")).stream()
                    .filter(x -> x.get("id").equals(input.get("parcelId"))).findFirst().orElseThrow(() -> error(c, "api_cart_parcel_unavailable", 400));
            String method = str(parcel, "shipping_method"), table = "HOME_DELIVERY".equals(method) ? "addresses" : "account_service_points";
            Object to = input.get("destinationId") != null ? input.get("destinationId") : g.get("destination");
            // A destination of the parcel's kind; else the default one of that kind
            Map<String, Object> dest = mine(table, c.me).stream().filter(d -> d.get("id").equals(to)).findFirst()
                    .orElse(mine(table, c.me).stream().filter(d -> flag(d, "is_default")).findFirst().orElse(null));
            if (input.get("destinationId") != null && dest == null) throw error(c, "api_cart_destination_unknown", 400);
            g.putAll(map("delivery_type", "SHIPMENT", "parcel", parcel.get("id"), "destination", dest == null ? null : dest.get("id")));
            return map("clientMutationId", input.get("clientMutationId"));
        });
        r.put("setBuyerPickupForCartGroup", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            cartGroup(c, input.get("groupId")).putAll(map("delivery_type", "BUYER_PICKUP", "parcel", null, "destination", null));
            return map("clientMutationId", input.get("clientMutationId"));
        });
        r.put("addToCart", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), p = b.byId("products", input.get("productId"));
            if (p == null || !"ACTIVE".equals(p.get("state"))) throw error(c, "api_unknown_product", 404);
            List<Object> cart = list(viewerUser(c), "cart");
            if (!cart.contains(p.get("id"))) cart.add(p.get("id"));
            return map("clientMutationId", input.get("clientMutationId"));
        });
        r.put("removeFromCart", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            list(viewerUser(c), "cart").remove(input.get("productId"));
            return map("clientMutationId", input.get("clientMutationId"), "shoppingCart", cart(c.me, false, c));
        });
        r.put("favoriteProduct", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            Object me = viewerUser(c).get("id"), product = input.get("productId");
            if (b.favorites(f -> me.equals(f.get("user_id")) && product.equals(f.get("product_id"))).isEmpty())
                b.table("favorites").add(map("id", b.newId(), "user_id", me, "product_id", product, "timestamp", Backend.now()));
            return map("clientMutationId", input.get("clientMutationId"));
        });
        r.put("createPaymentURL", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), cart = cart(viewerUser(c), true, c);
            List<Map<String, Object>> groups = (List<Map<String, Object>>) cart.get("groups");
            if (groups.isEmpty()) throw error(c, "api_cart_empty", 400);
            if (groups.stream().anyMatch(g -> "NOT_SET".equals(g.get("deliveryType")) || "SHIPMENT".equals(g.get("deliveryType")) && g.get("shipmentDestination") == null))
                throw error(c, "api_cart_delivery_missing", 400);
            Map<String, Object> method = b.find("payment_methods", m -> m.get("type").equals(input.get("paymentMethodType")));
            if (method == null) throw error(c, "api_payment_method_unknown", 400);
            if (method.get("banks") != null && list(method, "banks").stream().noneMatch(k -> ((Map<?, ?>) k).get("id").equals(input.get("bankId"))))
                throw error(c, "api_payment_bank_missing", 400);
            Map<String, Object> payment = map("id", b.newId(), "user_id", c.me.get("id"), "method", method.get("type"), "bank", input.get("bankId"),
                    "amount", num((Map<String, Object>) ((Map<String, Object>) cart.get("prices")).get("total"), "amount") / 100.0 + num(method, "fee"),
                    "state", "PENDING", "groups", b.table("cart_groups").stream().filter(g -> groups.stream().anyMatch(x -> x.get("id").equals(g.get("id"))))
                            .map(HashMap::new).collect(Collectors.toList()), "created", Backend.now());
            b.table("payments").add(payment);
            return map("clientMutationId", input.get("clientMutationId"), "url", b.baseUrl() + "/payment?id=" + payment.get("id"));
        });
        r.put("addSavedSearch", (Fetch) e -> {
            Map<String, Object> search = new HashMap<>(e.getArgument("input"));
            search.put("id", b.newId());
            search.put("user_id", viewerUser(c).get("id"));
            b.table("saved_searches").add(search);
            return map("clientMutationId", search.remove("clientMutationId"), "savedSearch", savedSearch(search));
        });
        r.put("updateSavedSearch", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), search = ownSavedSearch(c, input.get("savedSearchId"));
            search.keySet().retainAll(List.of("id", "user_id"));
            search.putAll(input);
            return map("clientMutationId", search.remove("clientMutationId"), "savedSearch", savedSearch(search));
        });
        r.put("deleteSavedSearch", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            b.table("saved_searches").remove(ownSavedSearch(c, input.get("savedSearchId")));
            return map("clientMutationId", input.get("clientMutationId"), "deletedSavedSearchId", input.get("savedSearchId"));
        });
        r.put("productPriceRecommendation", (Fetch) e -> priceRecommendation(e));
        r.put("addProduct", (Fetch) e -> addProduct(e.getArgument("input"), c));
        r.put("updateProduct", (Fetch) e -> updateProduct(e.getArgument("input"), c));
        r.put("addToNextOutlet", (Fetch) e -> addToNextOutlet(e.getArgument("input"), c));
        // The help centre is an outside site, served here; legal documents in the caller's language (else English)
        r.put("helpCenter", map("url", b.baseUrl() + "/hc"));
        r.put("htmlDocument", (Fetch) e -> {
            Map<String, String> doc = ((Map<String, Map<String, String>>) b.db.get("html_documents")).get(e.<String>getArgument("name"));
            return doc == null ? null : map("html", doc.getOrDefault(c.lang, doc.get("en")));
        });
        r.put("debug", map("version", "backend stand-in"));
        // ---- settings: addresses, buyer pickup, shippers and pick-up points
        r.put("shippers", (Fetch) e -> shippers(e.getArgument("country"), e.getArgument("servicePoints"), e.getArgument("origin"), c));
        r.put("searchServicePoints", (Fetch) e -> {
            // From the searched postal code's location (none known: no points found)
            String postalCode = ((String) e.getArgument("postalCode")).replace(" ", "").toUpperCase();
            Map<String, Object> from = b.find("postal_codes", x -> x.get("postal_code").equals(postalCode) && x.get("country").equals(e.getArgument("country")) && x.get("location") != null);
            return b.table("service_points").stream().filter(sp -> from != null && sp.get("shipper").equals(e.getArgument("shipperId")) && sp.get("country").equals(e.getArgument("country")))
                    .map(sp -> map("servicePoint", servicePoint(sp, c), "distance", map("amount", distance((Map<?, ?>) from.get("location"), (Map<?, ?>) sp.get("location")))))
                    .sorted(java.util.Comparator.comparing(x -> (Double) ((Map<?, ?>) x.get("distance")).get("amount"))).collect(Collectors.toList());
        });
        r.put("formatUserAddress", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input");
            Map<String, Object> pc = b.find("postal_codes", x -> x.get("postal_code").equals(str(in, "postalCode").replace(" ", "").toUpperCase()) && x.get("country").equals(in.get("country")));
            if (pc == null) return null;
            String number = in.get("houseNumber") + (Backend.empty(str(in, "houseNumberAddition")) ? "" : " " + in.get("houseNumberAddition"));
            return map("streetName", pc.get("street_name"), "houseNumber", in.get("houseNumber"), "houseNumberAddition", in.get("houseNumberAddition"),
                    "postalCode", in.get("postalCode"), "city", pc.get("city"), "country", in.get("country"),
                    "formattedAddress", pc.get("street_name") + " " + number + ", " + in.get("postalCode") + " " + pc.get("city"));
        });
        r.put("addUserAddress", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input"), a = map("id", b.newId(), "user_id", viewerUser(c).get("id"));
            b.table("addresses").add(a);
            return map("clientMutationId", in.get("clientMutationId"), "address", address(writeAddress(a, in, c)));
        });
        r.put("updateUserAddress", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input");
            writeAddress(own("addresses", in.get("addressId"), c), in, c);
            return map("clientMutationId", in.get("clientMutationId"));
        });
        r.put("deleteUserAddress", (Fetch) e -> b.table("addresses").remove(own("addresses", ((Map<?, ?>) e.getArgument("input")).get("addressId"), c)) ? map() : null);
        r.put("addAccountServicePoint", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input");
            if (b.byId("service_points", in.get("servicePointId")) == null) throw error(c, "api_service_point_unknown", 404);
            if (Backend.empty(str(in, "userFullName"))) throw error(c, "api_missing_field", 400);
            Map<String, Object> asp = map("id", b.newId(), "user_id", viewerUser(c).get("id"), "service_point", in.get("servicePointId"), "user_full_name", in.get("userFullName"));
            b.table("account_service_points").add(asp);
            if (Boolean.TRUE.equals(in.get("isDefault")) || mine("account_service_points", c.me).size() == 1) markDefault("account_service_points", asp);
            return map("clientMutationId", in.get("clientMutationId"));
        });
        r.put("updateAccountServicePoint", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input"), asp = own("account_service_points", in.get("accountServicePointId"), c);
            if (Boolean.TRUE.equals(in.get("isDefault"))) markDefault("account_service_points", asp);
            return map("clientMutationId", null);
        });
        r.put("deleteAccountServicePoint", (Fetch) e -> b.table("account_service_points").remove(own("account_service_points", ((Map<?, ?>) e.getArgument("input")).get("accountServicePointId"), c)) ? map() : null);
        r.put("enableBuyerPickup", (Fetch) e -> {
            Map<String, Object> home = mine("addresses", viewerUser(c)).stream().filter(a -> flag(a, "is_default")).findFirst().orElse(null);
            if (home == null || home.get("location") == null) throw error(c, "api_buyer_pickup_location_required", 400);
            c.me.put("buyer_pickup", true);
            return map("clientMutationId", null);
        });
        r.put("disableBuyerPickup", (Fetch) e -> { viewerUser(c).put("buyer_pickup", false); return map("clientMutationId", null); });
        r.put("enableShipperServicePoints", (Fetch) e -> enableShipper(c, ((Map<?, ?>) e.getArgument("input")).get("shipperId"), true));
        r.put("disableShipperServicePoints", (Fetch) e -> enableShipper(c, ((Map<?, ?>) e.getArgument("input")).get("shipperId"), false));
        // ---- KYC: Stripe's part (the connected account, its uploads and account links) is played here
        r.put("createKYCBasicInfoSubmission", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input"), u = viewerUser(c);
            String iban = ((String) input.get("iban")).replace(" ", "").toUpperCase();
            if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) throw error(c, "api_kyc_iban_invalid", 400);
            stripeAccount(u).putAll(map("firstName", input.get("firstName"), "lastName", input.get("lastName"), "dateOfBirth", input.get("birthDate")));
            u.put("bank_account", iban);
            u.put("kyc_status", "PHOTO_ID_REQUIRED");
            return map("clientMutationId", input.get("clientMutationId"));
        });
        r.put("updateStripeAccount", (Fetch) e -> {
            Map<String, Object> input = new HashMap<>(e.getArgument("input"));
            input.remove("clientMutationId");
            stripeAccount(viewerUser(c)).putAll(input);
            return map("clientMutationId", null);
        });
        r.put("createStripeUploadUrl", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            Map<String, Object> url = map("id", java.util.UUID.randomUUID().toString(), "user_id", viewerUser(c).get("id"), "purpose", input.get("type"));
            b.table("stripe_upload_urls").add(url);
            return map("clientMutationId", input.get("clientMutationId"), "uploadUrl", b.baseUrl() + "/stripe/files?upload=" + url.get("id"));
        });
        for (String kind : new String[]{"PHOTO_ID", "ADDRESS_VERIFICATION"})
            r.put("PHOTO_ID".equals(kind) ? "createKYCPhotoIdSubmission" : "createKYCAddressVerificationSubmission", (Fetch) e -> {
                Map<String, Object> input = e.getArgument("input"), u = viewerUser(c);
                for (Object id : new Object[]{input.get("front"), input.get("back")})
                    if (id != null && b.find("stripe_files", f -> id.equals(f.get("id")) && u.get("id").equals(f.get("user_id")) && kind.equals(f.get("purpose"))) == null)
                        throw error(c, "api_kyc_file_unknown", 400);
                b.table("kyc_submissions").add(map("id", b.newId(), "user_id", u.get("id"), "type", kind, "front", input.get("front"), "back", input.get("back")));
                u.put("kyc_status", "PENDING");
                return map("clientMutationId", input.get("clientMutationId"));
            });
        r.put("createStripeAccountLink", (Fetch) e -> {
            Map<String, Object> input = e.getArgument("input");
            Map<String, Object> link = map("id", java.util.UUID.randomUUID().toString(), "user_id", viewerUser(c).get("id"), "return_url", input.get("returnUrl"));
            b.table("stripe_account_links").add(link);
            return map("clientMutationId", input.get("clientMutationId"), "accountLink", b.baseUrl() + "/stripe/account_link?id=" + link.get("id"));
        });
        // ---- migration to Sh: the announcement seen, the consent (only with a verified email)
        r.put("markMigrationAnnouncementAsSeen", (Fetch) e -> {
            viewerUser(c).put("has_seen_migration_announcement", true);
            return map("clientMutationId", null);
        });
        r.put("consentToMigration", (Fetch) e -> {
            if (!flag(viewerUser(c), "activated")) throw error(c, "api_migration_email_unverified", 400);
            c.me.put("has_consented_to_migration", true);
            return map("clientMutationId", null);
        });
        r.put("submitCancellationRequest", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input"), o = b.order(viewerUser(c), in.get("orderId"));
            if (o == null || !cancellable(o) || b.byId("cancellation_reasons", in.get("reasonId")) == null) throw refused(c, "api_order_not_allowed");
            if (Backend.empty((String) in.get("explanation"))) throw refused(c, "api_missing_field");
            o.put("cancellation_request", map("id", b.newId(), "reason", in.get("reasonId"), "by", c.me.get("id"), "history", new ArrayList<>()));
            cancellationEvent(o, c, "SUBMITTED", in.get("explanation"));
            return map("clientMutationId", null);
        });
        // The submitter withdraws an open request; the other party accepts it or rejects it with an explanation
        for (String step : new String[]{"WITHDRAWN", "APPROVED", "DISPUTED"}) r.put(step.equals("WITHDRAWN") ? "withdrawCancellationRequest"
                : step.equals("APPROVED") ? "acceptCancellationRequest" : "rejectCancellationRequest", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input"), me = viewerUser(c);
            Map<String, Object> o = b.find("orders", x -> x.get("cancellation_request") != null
                    && in.get("cancellationRequestId").equals(((Map<?, ?>) x.get("cancellation_request")).get("id")));
            if (o == null || b.order(me, o.get("id")) == null || !"CANCELLATION_REQUESTED".equals(o.get("state"))
                    || step.equals("WITHDRAWN") != me.get("id").equals(((Map<?, ?>) o.get("cancellation_request")).get("by")))
                throw refused(c, "api_order_not_allowed");
            if (step.equals("DISPUTED") && Backend.empty((String) in.get("explanation"))) throw refused(c, "api_missing_field");
            cancellationEvent(o, c, step, in.get("explanation"));
            return map("clientMutationId", null);
        });
        r.put("requestLabelRefund", (Fetch) e -> {
            Map<String, Object> in = e.getArgument("input"), o = b.order(viewerUser(c), in.get("orderId"));
            if (o == null || !c.me.get("id").equals(o.get("seller")) || !labelRefundable(o)) throw refused(c, "api_order_not_allowed");
            ((Map<String, Object>) o.get("label")).put("refunded_on", Backend.now());
            return map("clientMutationId", null);
        });
        return r;
    }

    /** The user's Stripe connected account, opened with the names, country and default address Closetly knows */
    @SuppressWarnings("unchecked")
    private Map<String, Object> stripeAccount(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("stripe_account", k -> {
            Map<String, Object> account = map("firstName", u.get("first_name"), "lastName", u.get("last_name"), "country", u.get("country"));
            mine("addresses", u).stream().filter(a -> flag(a, "is_default")).findFirst().ifPresent(a -> account.putAll(map("addressLineOne", a.get("street_name") + " " + a.get("house_number")
                    + (a.get("house_number_addition") == null ? "" : a.get("house_number_addition").toString()), "addressLineTwo", a.get("address_extra"),
                    "postalCode", a.get("postal_code"), "city", a.get("city"), "country", a.get("country"))));
            return account;
        });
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
                "account", map("kycStatus", u.get("kyc_status"), "addresses", mine("addresses", u).stream().map(this::address).collect(Collectors.toList()),
                        "defaultAddress", address(mine("addresses", u).stream().filter(a -> flag(a, "is_default")).findFirst().orElse(null)),
                        "servicePoints", mine("account_service_points", u).stream().map(a -> accountServicePoint(a, c)).collect(Collectors.toList()), "buyerPickupEnabled", flag(u, "buyer_pickup"),
                        "phoneNumber", map("isVerified", flag(u, "phone_verified")),
                        "email", map("emailAddress", u.get("email"), "isVerified", flag(u, "activated")),
                        "hasSeenMigrationAnnouncement", flag(u, "has_seen_migration_announcement"),
                        "stripeAccount", stripeAccount(u), "canAddProduct", !flag(u, "banned")),
                "shoppingCart", (Fetch) e -> cart(u, Boolean.TRUE.equals(e.getArgument("excludeUnavailableItems")), c),
                "savedSearchesConnection", (Fetch) e -> map("nodes", b.table("saved_searches").stream()
                        .filter(s -> u.get("id").equals(s.get("user_id"))).map(this::savedSearch).collect(Collectors.toList())),
                "order", (Fetch) e -> order(b.order(u, e.getArgument("id")), c),
                "ordersConnection", (Fetch) e -> connection(b.table("orders").stream().filter(o -> u.get("id")
                        .equals(o.get("BOUGHT".equals(e.getArgument("type")) ? "buyer" : "seller"))).collect(Collectors.toList()), e, o -> order(o, c)),
                "parcelTypes", (Fetch) e -> {
                    List<Map<String, Object>> all = b.table("parcel_types").stream().map(pt -> parcelType(pt, c)).collect(Collectors.toList());
                    return map("stamps", all.stream().filter(pt -> String.valueOf(pt.get("category")).startsWith("STAMP")).collect(Collectors.toList()),
                            "parcelTypes", all.stream().filter(pt -> !String.valueOf(pt.get("category")).startsWith("STAMP")).collect(Collectors.toList()));
                },
                "availableOutletProductsConnection", (Fetch) e -> connection(b.table("products").stream()
                        .filter(p -> u.get("id").equals(p.get("seller")) && "ACTIVE".equals(p.get("state")) && p.get("outlet") == null)
                        .collect(Collectors.toList()), e, p -> map("product", product(p, c), "discountPercentage", OUTLET_DISCOUNT,
                                "nextOutletPrice", price(outletPrice(p)))),
                "address", (Fetch) e -> address(own("addresses", e.getArgument("id"), c)),
                // A bundle travels in the largest parcel type of its products, with a shipper of the viewer's country
                "parcelsForParcelTypes", (Fetch) e -> b.table("parcel_types").stream().filter(pt -> ((List<?>) e.getArgument("parcelTypeIds")).contains(pt.get("id")))
                        .reduce((a, z) -> z).map(pt -> list(pt, "parcels").stream().map(x -> (Map<String, Object>) x)
                                .filter(x -> list(b.byId("shippers", x.get("shipper")), "countries").contains(u.get("country")))
                                .map(x -> map("price", price(x.get("price")))).collect(Collectors.toList())).orElse(List.of()));
    }

    private String image(String folder, Object file) {
        return file == null ? null : b.baseUrl() + "/image/" + folder + "/" + file;
    }

    /** Amounts travel in cents; the store keeps euros */
    private static Map<String, Object> price(Object amount) {
        return amount == null ? null : map("currency", "EUR", "amount", Math.round(((Number) amount).floatValue() * 100));
    }

    private Map<String, Object> user(Map<String, Object> u, Backend.Call c) {
        if (u == null) return null;
        Map<String, Object> department = b.byId("departments", u.get("default_department"));
        return map("__typename", "User", "id", u.get("id"), "displayName", Backend.empty(str(u, "display_name")) ? u.get("first_name") : u.get("display_name"),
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
        int rgb = Integer.parseInt(list(col, "colors").get(0).toString(), 16);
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
                "description", p.get("description"), "isUnisex", flag(p, "is_unisex"), "outlet", b.byId("outlets", p.get("outlet")), "condition", p.get("condition"),
                "viewerHasFavorited", c.me != null && fans.stream().anyMatch(f -> c.me.get("id").equals(f.get("user_id"))),
                "viewerHasInCart", c.me != null && list(c.me, "cart").contains(p.get("id")),
                "viewCount", num(p, "views"), "favoriteCount", fans.size(), "brand", map("name", p.get("brand")), "badge", null,
                "image", map("url", image("product/large", images.isEmpty() ? null : images.get(0))),
                "images", images.stream().map(f -> map("url", image("product", f))).collect(Collectors.toList()),
                "enlargedImages", images.stream().map(f -> map("url", image("product/large", f))).collect(Collectors.toList()),
                "price", price(p.get("price")), "originalPrice", price(p.get("original_price")),
                "bidding", flag(p, "bidding") ? map("highestBid", price(p.get("highest_bid")), "minimumBid", price(p.get("minimum_bid"))) : null,
                "outletDiscount", p.get("outlet") == null ? null : map("preOutletPrice", price(p.get("pre_outlet_price")), "discountPercentage", OUTLET_DISCOUNT), "blockReason", p.get("block_reason") == null ? null : map("description", p.get("block_reason")),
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
                "buyerPickup", buyerPickup(b.byId("users", p.get("seller")), c));
    }

    private Map<String, Object> ownSavedSearch(Backend.Call c, Object id) {
        Map<String, Object> search = b.byId("saved_searches", id);
        if (search == null || !viewerUser(c).get("id").equals(search.get("user_id"))) throw error(c, "api_saved_search_unknown", 404);
        return search;
    }

    /** A saved search keeps its input; its prices are whole euros as the form sends them */
    @SuppressWarnings("unchecked")
    private Map<String, Object> savedSearch(Map<String, Object> s) {
        List<Object> sizeIds = s.get("sizeIds") == null ? null : (List<Object>) s.get("sizeIds");
        List<Object> colorIds = s.get("colorIds") == null ? null : (List<Object>) s.get("colorIds");
        return map("id", s.get("id"), "label", s.get("label"), "query", s.get("query"), "category", category(b.byId("categories", s.get("categoryId"))),
                "sizes", sizeIds == null ? null : b.table("size_types").stream().flatMap(t -> list(t, "options").stream())
                        .filter(o -> sizeIds.contains(((Map<?, ?>) o).get("id"))).distinct().collect(Collectors.toList()),
                "department", department(b.byId("departments", s.get("departmentId"))), "includeUnisex", flag(s, "includeUnisex"),
                "minPrice", s.get("minPrice") == null ? null : map("currency", "EUR", "amount", s.get("minPrice")),
                "maxPrice", s.get("maxPrice") == null ? null : map("currency", "EUR", "amount", s.get("maxPrice")),
                "colors", colorIds == null ? null : colorIds.stream().map(id -> color(b.byId("colors", id))).collect(Collectors.toList()),
                "countries", s.get("countries") == null ? new ArrayList<>() : s.get("countries"), "onlyPickUpPoints", flag(s, "onlyPickUpPoints"),
                "conditions", s.get("conditions") == null ? new ArrayList<>() : s.get("conditions"), "notificationLevel", s.get("notificationLevel"));
    }

    private Map<String, Object> feedItem(Map<String, Object> item, Backend.Call c) {
        Map<String, Object> view = new HashMap<>(item);
        view.put("recommendedSellers", (Fetch) e -> b.table("users").stream()
                .filter(u -> u != c.me && !flag(u, "banned") && !b.follows(c.me, u) && b.table("products").stream().anyMatch(p -> u.get("id").equals(p.get("seller"))))
                .sorted(Comparator.comparing((Map<String, Object> u) -> b.followers(u).size()).reversed())
                .map(u -> user(u, c)).collect(Collectors.toList()));
        return map("position", num(item, "position"), "item", view);
    }

    // ---- the cart: the buyer's products (user "cart") grouped by seller; a group's delivery is kept in "cart_groups"

    List<Map<String, Object>> mine(String table, Map<String, Object> u) {
        return b.table(table).stream().filter(x -> u.get("id").equals(x.get("user_id"))).collect(Collectors.toList());
    }

    private Map<String, Object> cartGroup(Backend.Call c, Object id) {
        Map<String, Object> g = b.byId("cart_groups", id);
        if (g == null || !viewerUser(c).get("id").equals(g.get("user_id"))) throw error(c, "api_cart_group_unknown", 404);
        return g;
    }

    /** The seller's parcels (of the parcel type of the seller's products in the cart) whose shipper serves the buyer's country */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> parcels(Map<String, Object> u, String seller) {
        return list(u, "cart").stream().map(id -> b.byId("products", id)).filter(p -> p != null && seller.equals(p.get("seller")))
                .map(p -> b.byId("parcel_types", p.get("parcel_type"))).filter(pt -> pt != null).limit(1)
                .flatMap(pt -> list(pt, "parcels").stream().map(x -> (Map<String, Object>) x))
                .filter(x -> list(b.byId("shippers", x.get("shipper")), "countries").contains(u.get("country"))).collect(Collectors.toList());
    }

    private Map<String, Object> parcelOf(Object id, Backend.Call c) {
        for (Map<String, Object> pt : b.table("parcel_types"))
            for (Object x : list(pt, "parcels")) if (((Map<?, ?>) x).get("id").equals(id)) return parcel(pt, (Map<String, Object>) x, c);
        return null;
    }

    Map<String, Object> cart(Map<String, Object> u, boolean onlyAvailable, Backend.Call c) {
        Map<Object, List<Map<String, Object>>> bySeller = list(u, "cart").stream().map(id -> b.byId("products", id))
                .filter(p -> p != null && (!onlyAvailable || "ACTIVE".equals(p.get("state"))))
                .collect(Collectors.groupingBy(p -> p.get("seller"), java.util.LinkedHashMap::new, Collectors.toList()));
        List<Map<String, Object>> groups = new ArrayList<>();
        double subtotal = 0;
        int shipping = 0;
        for (Map.Entry<Object, List<Map<String, Object>>> entry : bySeller.entrySet()) {
            Map<String, Object> g = mine("cart_groups", u).stream().filter(x -> entry.getKey().equals(x.get("seller"))).findFirst().orElse(null);
            if (g == null) b.table("cart_groups").add(g = map("id", b.newId(), "user_id", u.get("id"), "seller", entry.getKey(), "delivery_type", "NOT_SET"));
            Map<String, Object> parcel = g.get("parcel") == null ? null : parcelOf(g.get("parcel"), c);
            // An accepted bid's products show as its bid group, at the accepted amount
            List<Map<String, Object>> bids = b.acceptedBids(u).stream().filter(bid -> entry.getValue().containsAll(b.bidProducts(bid))).collect(Collectors.toList());
            double prices = b.amount(u, entry.getValue().stream().filter(p -> "ACTIVE".equals(p.get("state"))).collect(Collectors.toList()));
            subtotal += prices;
            if (prices > 0 && "SHIPMENT".equals(g.get("delivery_type")) && parcel != null) shipping += num((Map<String, Object>) parcel.get("price"), "amount") / 100.0;
            Object dest = g.get("destination");
            groups.add(map("id", g.get("id"), "deliveryType", g.get("delivery_type"), "parcel", parcel, "buyerPickup", null,
                    "items", java.util.stream.Stream.concat(bids.stream().map(bid -> bidGroup(bid, c)), entry.getValue().stream()
                            .filter(p -> bids.stream().noneMatch(bid -> b.bidProducts(bid).contains(p))).map(p -> product(p, c))).collect(Collectors.toList()),
                    "availableParcels", parcels(u, entry.getKey().toString()).stream().map(x -> parcelOf(x.get("id"), c)).collect(Collectors.toList()),
                    "seller", user(b.byId("users", entry.getKey()), c),
                    "shipmentDestination", dest == null ? null : b.byId("addresses", dest) != null ? address(b.byId("addresses", dest)) : accountServicePoint(b.byId("account_service_points", dest), c)));
        }
        // Credit pays part of the total once the phone number is verified
        boolean creditAvailable = flag(u, "phone_verified");
        double credit = Math.min(Backend.cents(u.get("credit")) / 100.0, subtotal + shipping);
        return map("id", "cart-" + u.get("id"), "groups", groups,
                "prices", map("total", price(subtotal + shipping - (creditAvailable ? credit : 0)), "subtotal", price(subtotal), "shipping", price(shipping), "credit", price(credit)),
                "creditSummary", map("available", creditAvailable, "unavailableReasons", creditAvailable ? null : List.of(b.text(c, "credit_disabled_reason_phone"))),
                "paymentMethods", b.table("payment_methods").stream().map(m -> map("__typename", m.get("banks") == null ? "GenericPaymentMethod" : "BanksPaymentMethod",
                        "id", m.get("id"), "label", m.get("label"), "icon", map("url", image("payment", m.get("icon"))), "transactionFee", price(m.get("fee")),
                        "type", m.get("type"), "banks", m.get("banks"))).collect(Collectors.toList()));
    }

    /** An accepted bid in the cart: its offer, then the seller's counteroffer (amounts in cents) */
    private Map<String, Object> bidGroup(Map<String, Object> bid, Backend.Call c) {
        List<Map<String, Object>> ps = b.bidProducts(bid);
        List<Object> offers = new ArrayList<>(List.of(map("price", price(num(bid, "amount") / 100.0))));
        if (bid.get("counter") != null) offers.add(map("price", price(num(bid, "counter") / 100.0)));
        return bid.get("product_id") != null ? map("__typename", "ProductBidGroup", "id", bid.get("id"), "product", product(ps.get(0), c), "bids", offers)
                : map("__typename", "BundleBidGroup", "id", bid.get("id"), "image", product(ps.get(0), c).get("image"), "bids", offers,
                        "products", ps.stream().map(p -> product(p, c)).collect(Collectors.toList()));
    }

    private Map<String, Object> address(Map<String, Object> a) {
        if (a == null) return null;
        String street = a.get("street_name") + " " + a.get("house_number") + (a.get("house_number_addition") == null ? "" : a.get("house_number_addition").toString());
        return map("__typename", "UserAddress", "id", a.get("id"), "isDefault", flag(a, "is_default"), "name", a.get("name"), "streetName", a.get("street_name"),
                "houseNumber", a.get("house_number"), "houseNumberAddition", a.get("house_number_addition"), "addressExtra", a.get("address_extra"),
                "postalCode", a.get("postal_code"), "city", a.get("city"), "country", a.get("country"), "location", a.get("location"),
                "address", (Fetch) e -> Boolean.TRUE.equals(e.getArgument("compact")) ? street + ", " + a.get("city")
                        : street + ", " + a.get("postal_code") + " " + a.get("city") + ", " + a.get("country"));
    }

    private Map<String, Object> accountServicePoint(Map<String, Object> asp, Backend.Call c) {
        Map<String, Object> sp = asp == null ? null : b.byId("service_points", asp.get("service_point"));
        return sp == null ? null : map("__typename", "AccountServicePoint", "id", asp.get("id"), "isDefault", flag(asp, "is_default"),
                "userFullName", asp.get("user_full_name"), "servicePoint", servicePoint(sp, c));
    }

    /** Shippers serving the country: with pick-up points (a parcel of theirs goes to a pick-up point) or home delivery */
    private List<Map<String, Object>> shippers(String country, Boolean servicePoints, Boolean origin, Backend.Call c) {
        Boolean pickUp = servicePoints != null ? servicePoints : origin;
        return b.table("shippers").stream().filter(s -> list(s, "countries").contains(country))
                .filter(s -> pickUp == null || b.table("parcel_types").stream().flatMap(pt -> list(pt, "parcels").stream()).map(x -> (Map<?, ?>) x)
                        .anyMatch(x -> s.get("id").equals(x.get("shipper")) && "PICKUP_POINT".equals(x.get("shipping_method")) == pickUp))
                .map(s -> shipper(s, c)).collect(Collectors.toList());
    }

    private Map<String, Object> servicePoint(Map<String, Object> sp, Backend.Call c) {
        return map("id", sp.get("id"), "name", sp.get("name"), "address", sp.get("street") + ", " + sp.get("postal_code") + " " + sp.get("city"),
                "shipper", shipper(b.byId("shippers", sp.get("shipper")), c));
    }

    /** Kilometres between two locations (latitude, longitude) over the earth's surface: the haversine formula */
    private static double distance(Map<?, ?> from, Map<?, ?> to) {
        double lat1 = Math.toRadians(((Number) from.get("latitude")).doubleValue()), lat2 = Math.toRadians(((Number) to.get("latitude")).doubleValue()),
                lng = Math.toRadians(((Number) to.get("longitude")).doubleValue() - ((Number) from.get("longitude")).doubleValue());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(lng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The signed-in user's row of [table] by id, else an error */
    private Map<String, Object> own(String table, Object id, Backend.Call c) {
        Map<String, Object> row = b.byId(table, id);
        if (row == null || !viewerUser(c).get("id").equals(row.get("user_id"))) throw error(c, "api_address_unknown", 404);
        return row;
    }

    /** One default per user and table */
    private void markDefault(String table, Map<String, Object> row) {
        b.table(table).stream().filter(x -> row.get("user_id").equals(x.get("user_id"))).forEach(x -> x.put("is_default", x == row));
    }

    /** Writes an address input's fields onto the stored address; the first or an isDefault one becomes the default */
    private Map<String, Object> writeAddress(Map<String, Object> a, Map<String, Object> in, Backend.Call c) {
        String[][] fields = {{"name", "name"}, {"streetName", "street_name"}, {"houseNumber", "house_number"}, {"houseNumberAddition", "house_number_addition"},
                {"addressExtra", "address_extra"}, {"postalCode", "postal_code"}, {"city", "city"}, {"country", "country"}, {"location", "location"}};
        for (String[] f : fields) if (in.containsKey(f[0])) a.put(f[1], in.get(f[0]) instanceof Number ? String.valueOf(in.get(f[0])) : in.get(f[0]));
        for (String f : new String[]{"name", "street_name", "house_number", "postal_code", "city"}) if (Backend.empty(str(a, f))) throw error(c, "api_missing_field", 400);
        if (Boolean.TRUE.equals(in.get("isDefault")) || mine("addresses", c.me).size() == 1) markDefault("addresses", a);
        return a;
    }

    private Map<String, Object> enableShipper(Backend.Call c, Object shipperId, boolean on) {
        List<Object> enabled = list(viewerUser(c), "enabled_shippers");
        enabled.remove(shipperId);
        if (on) enabled.add(shipperId);
        return map("clientMutationId", null);
    }

    /** An order as a CartGroupOrder: its products, parcel, destination and shipment */
    @SuppressWarnings("unchecked")
    private Map<String, Object> order(Map<String, Object> o, Backend.Call c) {
        if (o == null) return null;
        Map<String, Object> pt = b.byId("parcel_types", o.get("parcel_type"));
        Map<String, Object> parcel = pt == null ? null : list(pt, "parcels").stream().map(x -> (Map<String, Object>) x)
                .filter(x -> x.get("id").equals(o.get("parcel"))).findFirst().orElse(null);
        Map<String, Object> to = (Map<String, Object>) o.get("destination");
        String code = str(o, "tracking_code");
        return map("__typename", "CartGroupOrder", "id", o.get("id"), "orderReference", o.get("reference"), "createdOn", o.get("created_on"),
                "payment", map("value", price(o.get("amount"))), "viewerIsSeller", c.me.get("id").equals(o.get("seller")), "state", o.get("state"),
                "orderRating", o.get("rating") == null ? null : map("rating", o.get("rating"), "review", o.get("review")),
                "buyer", (Fetch) e -> user(b.byId("users", o.get("buyer")), c), "seller", (Fetch) e -> user(b.byId("users", o.get("seller")), c),
                "createCancellationRequestState", cancellable(o) ? "AVAILABLE" : "UNAVAILABLE",
                "cancellationRequest", cancellationRequest(o, c), "cancellationRequestReasons", b.table("cancellation_reasons").stream().map(x -> reason(x, c)).collect(Collectors.toList()),
                "returnRequest", o.get("return_request") == null ? null : map("returnShipment", null),
                "shipment", map("destination", to == null ? null : map("__typename", "UserAddress", "id", o.get("id"), "name", to.get("name"), "address", to.get("address")),
                        "tracking", code == null ? null : map("trackingCode", code, "url", "https://tracking.example/" + code),
                        "label", label(o, parcel), "costs", parcel == null ? null : price(parcel.get("price")), "shippedOn", o.get("shipped_on"),
                        "instructionType", o.get("instruction_type")),
                "deliveryType", "SHIPMENT", "cartGroup", map("id", o.get("id"), "deliveryType", "SHIPMENT", "availableParcels", new ArrayList<>(),
                        "items", list(o, "items").stream().map(id -> product(b.byId("products", id), c)).collect(Collectors.toList()),
                        "parcel", parcel == null ? null : parcel(pt, parcel, c)));
    }

    /** The shipping label the seller bought; its cost is refunded on request once the order is cancelled unused */
    private Map<String, Object> label(Map<String, Object> o, Map<String, Object> parcel) {
        Map<String, Object> l = (Map<String, Object>) o.get("label");
        return l == null ? null : map("shippingLabel", map("barcode", l.get("barcode"), "url", l.get("url")), "status", l.get("status"),
                "isEligibleForRefund", labelRefundable(o), "refund", l.get("refunded_on") == null ? null : map("payment", null, "value", price(parcel.get("price"))));
    }

    private static boolean labelRefundable(Map<String, Object> o) {
        Map<?, ?> l = (Map<?, ?>) o.get("label");
        return l != null && "CANCELLED".equals(o.get("state")) && l.get("refunded_on") == null;
    }

    /** A cancellation can be requested while the order is not shipped and no request stands (a withdrawn one does not) */
    private static boolean cancellable(Map<String, Object> o) {
        List<Object> history = o.get("cancellation_request") == null ? List.of() : list((Map<String, Object>) o.get("cancellation_request"), "history");
        return "NOT_SHIPPED".equals(o.get("state")) && (history.isEmpty() || str((Map<String, Object>) history.get(history.size() - 1), "state").endsWith("WITHDRAWN"));
    }

    /** Adds a step to the order's cancellation request, by the viewer as buyer or seller; the order follows it */
    private void cancellationEvent(Map<String, Object> o, Backend.Call c, String step, Object explanation) {
        String role = c.me.get("id").equals(o.get("seller")) ? "SELLER_" : "BUYER_";
        list((Map<String, Object>) o.get("cancellation_request"), "history").add(map("state", role + step, "user", c.me.get("id"), "explanation", explanation,
                "on", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now())));
        o.put("state", step.equals("SUBMITTED") ? "CANCELLATION_REQUESTED" : step.equals("APPROVED") ? "CANCELLED" : "NOT_SHIPPED");
    }

    private Map<String, Object> reason(Map<String, Object> r, Backend.Call c) { return map("id", r.get("id"), "title", b.text(c, str(r, "title"))); }

    private Map<String, Object> cancellationRequest(Map<String, Object> o, Backend.Call c) {
        Map<String, Object> req = (Map<String, Object>) o.get("cancellation_request");
        if (req == null) return null;
        Object me = c.me.get("id");
        return map("id", req.get("id"), "reason", reason(b.byId("cancellation_reasons", req.get("reason")), c),
                "viewerCanWithdraw", me.equals(req.get("by")) && "CANCELLATION_REQUESTED".equals(o.get("state")),
                "history", list(req, "history").stream().map(x -> (Map<String, Object>) x).map(ev -> map("state", ev.get("state"), "initiatedOn", ev.get("on"),
                        "user", withPicture(user(b.byId("users", ev.get("user")), c)), "explanation", ev.get("explanation"), "viewerInitiatedEvent", me.equals(ev.get("user"))))
                        .collect(Collectors.toList()));
    }

    /** A history event's user as the order screen reads it: with a picture, "" when the member has none (as the chat answers) */
    private static Map<String, Object> withPicture(Map<String, Object> user) {
        if (user != null && user.get("profileImage") == null) user.put("profileImage", map("url", ""));
        return user;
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
                .filter(p -> f.get("minPrice") == null || num(p, "price") * 100 >= ((Number) f.get("minPrice")).intValue())
                .filter(p -> f.get("maxPrice") == null || num(p, "price") * 100 <= ((Number) f.get("maxPrice")).intValue())
                .filter(p -> f.get("conditions") == null || ((List<Object>) f.get("conditions")).contains(p.get("condition")))
                .filter(p -> f.get("condition") == null || f.get("condition").equals(p.get("condition")))
                .filter(p -> f.get("countries") == null || ((List<Object>) f.get("countries")).contains(str(b.byId("users", p.get("seller")), "country")))
                .filter(p -> !Boolean.TRUE.equals(f.get("onlyOutlet")) || p.get("outlet") != null)
                .filter(p -> !Boolean.TRUE.equals(f.get("onlyPickUpPoints")) || b.table("parcel_types").stream().filter(pt -> pt.get("id").equals(p.get("parcel_type")))
                        .flatMap(pt -> list(pt, "parcels").stream()).anyMatch(x -> "PICKUP_POINT".equals(((Map<?, ?>) x).get("shipping_method"))))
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

    /** The viewer's recent searches that hold the text, then brands and tags of products that it finds, with their counts */
    private List<Map<String, Object>> suggestions(Backend.Call c, String query) {
        String q = query.trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        if (c.me != null) for (Object recent : list(c.me, "recent_searches"))
            if (recent.toString().toLowerCase().contains(q)) out.add(suggestion("RECENT", recent.toString()));
        if (q.isEmpty()) return out;
        b.table("products").stream().filter(p -> "ACTIVE".equals(p.get("state")))
                .flatMap(p -> java.util.stream.Stream.concat(java.util.stream.Stream.of(str(p, "brand")), list(p, "tags").stream().map(Object::toString)))
                .filter(term -> term.toLowerCase().contains(q) && out.stream().noneMatch(r -> term.equals(r.get("query")))).distinct().forEach(term -> out.add(suggestion("SUGGESTION", term)));
        return out;
    }

    private Map<String, Object> suggestion(String type, String term) {
        return map("type", type, "query", term, "label", term, "resultCount", products(map("query", term), null).size());
    }

    /** A recent search goes first, once; five are kept */
    private static void remember(List<Object> recent, String query) {
        recent.remove(query);
        recent.add(0, query);
        while (recent.size() > 5) recent.remove(5);
    }

    // ---- sell: adding, editing, outlet

    private static final int OUTLET_DISCOUNT = 20;

    /** The product's price with the outlet's discount, to the cent */
    private static double outletPrice(Map<String, Object> p) { return Math.round(Backend.cents(p.get("price")) * (100 - OUTLET_DISCOUNT) / 100.0) / 100.0; }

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

    /** Copies the given fields of an AddProductInput or UpdateProductInput onto the stored product; prices arrive in cents */
    private static void edit(Map<String, Object> p, Map<String, Object> in) {
        String[][] fields = {{"brand", "brand"}, {"description", "description"}, {"price", "price"}, {"originalPrice", "original_price"},
                {"condition", "condition"}, {"subcategoryId", "category"}, {"departmentId", "department"}, {"isUnisex", "is_unisex"},
                {"biddingEnabled", "bidding"}, {"parcelTypeId", "parcel_type"}, {"sizeIds", "sizes"}, {"colorIds", "colors"},
                {"tags", "tags"}, {"imageFileNames", "images"}};
        for (String[] f : fields) if (in.get(f[0]) != null) p.put(f[1], f[1].endsWith("price") ? ((Number) in.get(f[0])).doubleValue() / 100 : in.get(f[0]));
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
            p.put("price", outletPrice(p));
        }
        return map("clientMutationId", in.get("clientMutationId"), "outlet", outlet);
    }

    /** Pick-up at the seller's home: when the seller has it on and both default addresses are located; its range by distance */
    private Map<String, Object> buyerPickup(Map<String, Object> seller, Backend.Call c) {
        Map<?, ?> from = seller == null || !flag(seller, "buyer_pickup") ? null : located(seller), to = c.me == null ? null : located(c.me);
        if (from == null || to == null) return null;
        Map<?, ?> a = (Map<?, ?>) from.get("location"), z = (Map<?, ?>) to.get("location");
        double lat = Math.toRadians(((Number) z.get("latitude")).doubleValue() - ((Number) a.get("latitude")).doubleValue()) * 6371,
                lng = Math.toRadians(((Number) z.get("longitude")).doubleValue() - ((Number) a.get("longitude")).doubleValue()) * 6371
                        * Math.cos(Math.toRadians(((Number) a.get("latitude")).doubleValue())), km = Math.hypot(lat, lng);
        return map("range", km < 10 ? "NEARBY" : km < 50 ? "FAR" : "TOO_FAR", "distance", map("amount", km), "locationLabel", from.get("city"));
    }

    private Map<String, Object> located(Map<String, Object> u) {
        return mine("addresses", u).stream().filter(x -> flag(x, "is_default") && x.get("location") != null).findFirst().orElse(null);
    }
}
