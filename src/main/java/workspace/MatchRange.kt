package workspace

// Join: a replace strategy's match (start, end, replacement) is the file tools' text edit match.
typealias MatchRange = app.mcp.TextEditMatch
