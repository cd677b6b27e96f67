package app.richtext

import j2.d0_2

// 行内样式容器：样式 + 子节点
data class Styled(val style: d0_2, val children: List<ItemGroupBase>) : ItemGroupBase
