package app.cards

// Join: the "all files access" card's content (ContentLambda kind 6): screens.ChatViewModel kind 13.
object StorageCardLambdas {
    @JvmField val content: x0.a_2 = x0.a_2(false, 0, screens.ChatViewModel(13))
}
