package app.syntax

/**
 * How the highlighter reads one language: its comment markers, string delimiters, whether `#rgb`
 * colour literals are shown in their colour, and its keywords, type names and builtins. The lowercase
 * sets hold the words of languages that ignore case (matched against the lower-cased token).
 */
class LanguageDefinition(
    val blockCommentStart: String? = null,
    val blockCommentEnd: String? = null,
    val lineComment: String? = null,
    val stringDelimiters: Set<Char> = setOf('"', '\''),
    val highlightsColors: Boolean = false,
    val keywords: Set<String> = emptySet(),
    val types: Set<String> = emptySet(),
    val builtins: Set<String> = emptySet(),
    val lowercaseKeywords: Set<String> = emptySet(),
    val lowercaseTypes: Set<String> = emptySet(),
    val lowercaseBuiltins: Set<String> = emptySet(),
)

/** The languages the highlighter knows, by the lower-case names and aliases a code fence may carry. */
object LanguageRegistry {
    private fun words(text: String): Set<String> = text.split(' ').filter { it.isNotEmpty() }.toSet()

    private val kotlin = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//", stringDelimiters = setOf('"', '\''),
        keywords = words(
            "package import class interface object fun val var if else when for while do return break continue " +
                "try catch finally throw is in as typealias this super null true false override open abstract " +
                "sealed data enum companion private protected public internal inline suspend lateinit const " +
                "operator infix tailrec reified vararg by init constructor where out get set",
        ),
        types = words("Int Long Short Byte Float Double Boolean Char String Unit Any Nothing List Map Set Array"),
        builtins = words("println print listOf mapOf setOf mutableListOf mutableMapOf arrayOf require check error lazy"),
    )

    private val java = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//",
        keywords = words(
            "package import class interface enum extends implements new return if else for while do switch case " +
                "default break continue try catch finally throw throws this super null true false static final " +
                "abstract public private protected synchronized volatile transient native instanceof var record",
        ),
        types = words("int long short byte float double boolean char void String Object Integer Long Boolean"),
        builtins = words("System println printf"),
    )

    private val javascript = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//", stringDelimiters = setOf('"', '\'', '`'),
        keywords = words(
            "var let const function return if else for while do switch case default break continue new delete " +
                "typeof instanceof in of try catch finally throw class extends super this null undefined true false " +
                "async await yield import export from as interface type enum implements readonly",
        ),
        types = words("number string boolean any void never unknown object Array Promise Map Set"),
        builtins = words("console window document JSON Math Object require module"),
    )

    private val python = LanguageDefinition(
        lineComment = "#", stringDelimiters = setOf('"', '\''),
        keywords = words(
            "def class return if elif else for while in not and or is import from as try except finally raise " +
                "with lambda yield pass break continue global nonlocal None True False async await",
        ),
        types = words("int float str bool list dict set tuple bytes object"),
        builtins = words("print len range open enumerate zip map filter sorted isinstance super self"),
    )

    private val shell = LanguageDefinition(
        lineComment = "#", stringDelimiters = setOf('"', '\''),
        keywords = words("if then else elif fi for while until do done case esac in function return export local"),
        builtins = words("echo cd ls cat grep sed awk rm cp mv mkdir chmod sudo apt pip npm git curl wget"),
    )

    private val cLike = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//",
        keywords = words(
            "if else for while do switch case default break continue return goto struct union enum typedef " +
                "static const extern sizeof class public private protected virtual template typename namespace " +
                "using new delete this nullptr true false include define",
        ),
        types = words("int long short char float double void unsigned signed bool auto size_t string vector"),
        builtins = words("printf malloc free std cout cin endl"),
    )

    private val go = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//", stringDelimiters = setOf('"', '\'', '`'),
        keywords = words(
            "package import func return if else for range switch case default break continue go defer chan " +
                "select struct interface map type var const nil true false",
        ),
        types = words("int int64 int32 uint byte rune float64 float32 string bool error"),
        builtins = words("fmt make len cap append new panic recover"),
    )

    private val rust = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "//", stringDelimiters = setOf('"'),
        keywords = words(
            "fn let mut const static if else match for while loop return break continue struct enum impl trait " +
                "pub use mod crate self super where as ref move async await unsafe true false",
        ),
        types = words("i32 i64 u8 u32 u64 usize f32 f64 bool char str String Vec Option Result Box"),
        builtins = words("println print format vec Some None Ok Err"),
    )

    private val sql = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", lineComment = "--", stringDelimiters = setOf('\''),
        lowercaseKeywords = words(
            "select from where insert into values update set delete create table drop alter index join left right " +
                "inner outer on group by order having limit offset and or not null is as distinct union primary key",
        ),
        lowercaseTypes = words("int integer varchar text boolean date timestamp real float double"),
        lowercaseBuiltins = words("count sum avg min max coalesce now"),
    )

    private val css = LanguageDefinition(
        blockCommentStart = "/*", blockCommentEnd = "*/", stringDelimiters = setOf('"', '\''), highlightsColors = true,
        keywords = words("important media import from to"),
    )

    private val markup = LanguageDefinition(
        blockCommentStart = "<!--", blockCommentEnd = "-->", stringDelimiters = setOf('"', '\''), highlightsColors = true,
    )

    private val json = LanguageDefinition(
        stringDelimiters = setOf('"'), highlightsColors = true, keywords = words("true false null"),
    )

    private val yaml = LanguageDefinition(
        lineComment = "#", stringDelimiters = setOf('"', '\''), keywords = words("true false null yes no"),
    )

    /** The definitions by language name or alias. */
    val languages: Map<String, LanguageDefinition> = mapOf(
        "kotlin" to kotlin, "kt" to kotlin, "kts" to kotlin,
        "java" to java,
        "javascript" to javascript, "js" to javascript, "jsx" to javascript,
        "typescript" to javascript, "ts" to javascript, "tsx" to javascript,
        "python" to python, "py" to python,
        "bash" to shell, "sh" to shell, "shell" to shell, "zsh" to shell,
        "c" to cLike, "cpp" to cLike, "c++" to cLike, "h" to cLike, "hpp" to cLike, "cs" to cLike, "csharp" to cLike,
        "go" to go, "golang" to go,
        "rust" to rust, "rs" to rust,
        "sql" to sql,
        "css" to css, "scss" to css, "less" to css,
        "html" to markup, "xml" to markup, "svg" to markup,
        "json" to json,
        "yaml" to yaml, "yml" to yaml,
    )
}
