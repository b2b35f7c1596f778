package androidx.appcompat.app;

/** Stand-in for the shrunk name of AppCompatActivity: the real one from appcompat. */
public class e_2 extends AppCompatActivity {
}
