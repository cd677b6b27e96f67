package updater

/** What an update check gives: an available update (app.update.UpdateAvailable) or an [UpdateError]. */
abstract class UpdateResult
