/*
 * Each call builds a new SystemField from the controller's lookup of the "system" key.
 */
package jaldanex

class SystemFieldProvider(val adController: AdController) : () -> AdController.SystemField {
    override fun invoke() = adController.SystemField(adController.lookup("system"))
}
