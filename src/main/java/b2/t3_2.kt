package b2

// Join: the skill import body (app.skill.MultiActionCoroutine) under the name ChatListLambda kind 2 starts it by.
typealias t3_2 = app.skill.MultiActionCoroutine
