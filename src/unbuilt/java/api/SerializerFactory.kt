/*
 * Builds a kotlinx.serialization serializer chosen by the integer kind given at construction. Each
 * call to invoke creates a new serializer and returns it as Any, so callers must cast it to the
 * KSerializer type that matches the kind they asked for. Most kinds wrap a model's element
 * serializer in ArrayListSerializer to handle a list of that type.
 */
package api

import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.MessageSegment
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProjectCredit
import com.jaltaRix.carter.data.model.Sponsor
import com.jaltaRix.carter.data.model.ToolInvocation
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Factory for `KSerializer<T>` instances used by kotlinx.serialization.
 * Each kind corresponds to a specific serializer (e.g., `ArrayListSerializer`, `SealedClassSerializer`).
 */
class SerializerFactory(private val kind: Int) : () -> Any {
    /**
     * Kind codes accepted by the constructor. The names only label the branches in invoke, and
     * several pairs lead to identical serializers.
     */
    companion object {
        private const val KIND_ATTACHMENT = 0
        private const val KIND_TOOL_INVOCATION = 1
        private const val KIND_SEGMENT_LIST = 2
        private const val KIND_SEGMENT_SEALED = 3
        private const val KIND_STRING_STRING_MAP = 4
        private const val KIND_CONFIG_MAP = 5
        private const val KIND_PROJECT_CREDIT = 6
        private const val KIND_MODEL_CONFIG = 7
        private const val KIND_PROVIDER_MAP = 8
        private const val KIND_PROVIDER_MAP_ALIAS = 9
        private const val KIND_SPONSOR = 10
    }

    /**
     * Any kind outside 0..10, including a negative one, reaches the else branch and gets a
     * list-of-String serializer instead of an error.
     */
    override fun invoke(): Any = when (kind) {
        KIND_ATTACHMENT -> ArrayListSerializer(Attachment.serializer())
        KIND_TOOL_INVOCATION -> ArrayListSerializer(ToolInvocation.serializer())
        KIND_SEGMENT_LIST -> ArrayListSerializer(MessageSegment.serializer())
        // The subclasses and subclassSerializers arrays are paired by index, so Reasoning, Text
        // and Tool must stay in the same order in both arrays.
        KIND_SEGMENT_SEALED -> SealedClassSerializer(
            serialName = "com.jaltaRix.carter.data.model.MessageSegment",
            baseClass = MessageSegment::class,
            subclasses = arrayOf(
                MessageSegment.Reasoning::class,
                MessageSegment.Text::class,
                MessageSegment.Tool::class
            ),
            subclassSerializers = arrayOf(
                MessageSegment.Reasoning.serializer(),
                MessageSegment.Text.serializer(),
                MessageSegment.Tool.serializer()
            ),
            classAnnotations = emptyArray()
        )
        // Kinds 4 and 5 build the same serializer, a map with String keys and String values.
        // LinkedHashMap keeps the entries in their decoded order.
        KIND_STRING_STRING_MAP, KIND_CONFIG_MAP -> LinkedHashMapSerializer(
            StringSerializer,
            StringSerializer
        )
        KIND_PROJECT_CREDIT -> ArrayListSerializer(ProjectCredit.serializer())
        KIND_MODEL_CONFIG -> ArrayListSerializer(ModelConfig.serializer())
        KIND_PROVIDER_MAP, KIND_PROVIDER_MAP_ALIAS -> LinkedHashMapSerializer(
            StringSerializer,
            StringSerializer
        )
        KIND_SPONSOR -> ArrayListSerializer(Sponsor.serializer())
        else -> ArrayListSerializer(StringSerializer)
    }
}
