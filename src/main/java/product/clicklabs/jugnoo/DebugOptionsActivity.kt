/*
 * Shows the current server URL from Config for editing; Save stores the field with surrounding
 * spaces trimmed and closes the screen.
 */
package product.clicklabs.jugnoo

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import product.clicklabs.jugnoo.config.Config

/**
 * Debug settings behind the debug password: the server the app talks to.
 */
class DebugOptionsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_options)
        val etServerUrl = findViewById<EditText>(R.id.etServerUrl)
        // The field is filled each time the screen is created, so it always starts from the saved
        // value.
        etServerUrl.setText(Config.getServerUrl())
        findViewById<Button>(R.id.bSave).setOnClickListener {
            Config.setServerUrl(etServerUrl.text.toString().trim())
            finish()
        }
    }
}
