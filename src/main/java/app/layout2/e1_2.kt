package app.layout2

// Join: the invented name app.layout2.e1_2 stands for RowScope (a button's content scope).
typealias e1_2 = androidx.compose.foundation.layout.RowScope
