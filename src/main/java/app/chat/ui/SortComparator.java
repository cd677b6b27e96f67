/*
 * One Comparator class serving several sorts, chosen by order: conversations, map entries with
 * Long keys, files by directory flag or by name, text edit matches by start, and skills by name.
 * Each compare casts both arguments to the type its order expects and delegates to
 * ColorFactory.compareValues.
 */
package app.chat.ui;

import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.skills.Skill;

import app.mcp.TextEditMatch;
import api.ColorFactory;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int i) {
        this.order = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                Conversation conversation = (Conversation) obj;
                Conversation conversation2 = (Conversation) obj2;
                // Orders 0 and 1 pass the second argument's value first. They therefore sort in
                // the reverse direction of orders 3 and above, which pass the first argument's
                // value first.
                return ColorFactory.compareValues(conversation2.getUpdatedAt(), conversation.getUpdatedAt());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                return ColorFactory.compareValues((Long) entry2.getKey(), (Long) entry.getKey());
            /* Case 2 is a library internal: okio's ZipFilesKt.buildIndex sortedBy { canonicalPath } over okio.internal.ZipEntry
               (p8.j; o8 is okio in this tree); the served okio runs its own.
            case 2:
                p8.j jVar = (p8.j) obj;
                p8.j jVar2 = (p8.j) obj2;
                return ColorFactory.compareValues(jVar.a, jVar2.a);
            */
            case 3:
                File file = (File) obj;
                File file2 = (File) obj2;
                // The negation maps a directory to false. Under Boolean's natural order, false
                // before true, directories therefore come ahead of files.
                return ColorFactory.compareValues(!file.isDirectory(), !file2.isDirectory());
            case 4:
                File file3 = (File) obj;
                File file4 = (File) obj2;
                return ColorFactory.compareValues(file3.getName(), file4.getName());
            case 5:
                TextEditMatch textEditMatch = (TextEditMatch) obj;
                TextEditMatch textEditMatch2 = (TextEditMatch) obj2;
                return ColorFactory.compareValues(textEditMatch.start, textEditMatch2.start);
            // Every order without its own case, 2 included, is treated as a skill sort and casts
            // both arguments to Skill.
            default:
                Skill skill = (Skill) obj;
                Skill skill2 = (Skill) obj2;
                return ColorFactory.compareValues(skill.getSkillName(), skill2.getSkillName());
        }
    }
}
