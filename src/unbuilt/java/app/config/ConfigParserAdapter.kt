/*
 * Converts a possibly null config DTO into event-count settings by wrapping the result of
 * EventCountConfigParser.parseConfig.
 */
package app.config

import config4.ConfigConverter
import eventsettings.EventCountSettings
import app.config2.ConfigDto

class ConfigParserAdapter : ConfigConverter<EventCountSettings?> {
    override operator fun invoke(source: ConfigDto?): EventCountSettings {
        return EventCountSettings(EventCountConfigParser.parseConfig(source))
    }
}
