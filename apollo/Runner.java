/*
 * Command-line generator run with the src/main folder and an output folder. It builds an
 * executable schema from the SDL file and runs the introspection query on it, writing the result
 * to schema.json. Every .graphql document under the graphql folder is then parsed against that
 * JSON, and GraphQLCompiler writes their classes under generated-sources/apollo. A last pass walks
 * that output and deletes each generated file whose relative path also exists under src/main/java.
 */
import com.apollographql.apollo.compiler.GraphQLCompiler;
import com.apollographql.apollo.compiler.NullableValueType;
import com.apollographql.apollo.compiler.PackageNameProvider;
import com.apollographql.apollo.compiler.ir.CodeGenerationIR;
import com.apollographql.apollo.compiler.parser.GraphQLDocumentParser;
import com.apollographql.apollo.compiler.parser.Schema;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.introspection.IntrospectionQuery;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Writes the app's missing Apollo classes: args are src/main and the output folder.
 * src/main/graphql/schema.graphqls becomes introspection JSON (graphql-java), from which apollo-compiler 1.2.0
 * writes the documents' classes into generated-sources/apollo; classes src/main/java already holds are dropped.
 */
public class Runner {
  public static void main(String[] args) throws Exception {
    Path main = Path.of(args[0]), graphql = main.resolve("graphql"), target = Path.of(args[1]);
    File out = target.resolve("generated-sources/apollo").toFile();

    var registry = new SchemaParser().parse(graphql.resolve("schema.graphqls").toFile());
    // makeExecutableSchema needs a wiring; the mocked one lets the schema build without real data
    // fetchers, which is enough because only introspection runs on it.
    var schema = new SchemaGenerator().makeExecutableSchema(registry, RuntimeWiring.MOCKED_WIRING);
    ExecutionResult result = GraphQL.newGraphQL(schema).build().execute(IntrospectionQuery.INTROSPECTION_QUERY);
    if (!result.getErrors().isEmpty()) throw new IllegalStateException(result.getErrors().toString());
    File json = Files.createDirectories(target).resolve("schema.json").toFile();
    // The data is wrapped under a top-level data key, the shape of a standard introspection
    // response.
    Files.writeString(json.toPath(), toJson(Map.of("data", result.getData())));

    List<File> documents;
    try (Stream<Path> files = Files.walk(graphql)) {
      // Only names ending in .graphql are kept, so schema.graphqls itself is left out; sorting
      // fixes the order the documents are parsed in.
      documents = files.filter(p -> p.toString().endsWith(".graphql")).sorted().map(Path::toFile).toList();
    }
    PackageNameProvider packages = new PackageNameProvider("", "", "com.fenneto.app");
    CodeGenerationIR ir = new GraphQLDocumentParser(Schema.Companion.parse(json), packages).parse(documents);
    Map<String, String> customTypes = Map.of("URL", "android.net.Uri", "Date", "org.joda.time.LocalDate",
        "Timestamp", "org.joda.time.DateTime", "UUID", "java.lang.String");
    new GraphQLCompiler().write(new GraphQLCompiler.Arguments(ir, out, customTypes, true, packages, false, null,
        NullableValueType.ANNOTATED, false, false, false, false));

    Path java = main.resolve("java");
    try (Stream<Path> files = Files.walk(out.toPath())) {
      for (Path p : files.filter(Files::isRegularFile).toList()) {
        // The file list is collected before any delete runs; a generated a/b/X.java is removed
        // when src/main/java/a/b/X.java exists.
        if (Files.exists(java.resolve(out.toPath().relativize(p)))) Files.delete(p);
      }
    }
  }

  static String toJson(Object o) {
    if (o instanceof Map<?, ?> map) {
      StringBuilder s = new StringBuilder("{");
      // A comma goes in only once the builder holds more than its opening brace, so the first
      // entry gets none: {"a":1 then ,"b":2.
      map.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(toJson(k)).append(':').append(toJson(v)));
      return s.append('}').toString();
    }
    if (o instanceof List<?> list) {
      StringBuilder s = new StringBuilder("[");
      list.forEach(v -> s.append(s.length() > 1 ? "," : "").append(toJson(v)));
      return s.append(']').toString();
    }
    // Backslashes are escaped first so those added for quotes and newlines are not doubled: a"b
    // becomes "a\"b".
    if (o instanceof String string) return '"' + string.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    return String.valueOf(o);
  }
}
